package items

import com.ralralor.core.domain.model.account.PlatformResult

/** A game server as a row of the filter's servers list, selected or not. */
data class ServerItem(val id: String, val name: String, var isSelected: Boolean = false)

fun PlatformResult.Server.toItem() = ServerItem(id, name)

fun ServerItem.toServer() = PlatformResult.Server(id, name)
