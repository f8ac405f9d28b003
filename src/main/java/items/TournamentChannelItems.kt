package items

import com.ralralor.core.domain.model.esport.TournamentChannel

/** The tournament list's first row: its title and the settings button. */
class ChannelsHeaderItem

/** A tournament in the list. */
data class ChannelItem(val code: String?, val name: String?, val coverPhoto: String?, val status: String?, val actionText: String?, val followers: Int?)

fun TournamentChannel.toChannelItem() = ChannelItem(code, name, coverPhoto, status, actionText, followersCount)
