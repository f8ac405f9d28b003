package kq

/** A game server as the requests list keys it: a blank one is none. */
object ServerMapper {
    fun toServerId(server: String?): String? = server?.trim()?.takeIf { it.isNotEmpty() }
}
