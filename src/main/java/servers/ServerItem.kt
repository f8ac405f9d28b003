package servers

/** One row of a pick list (a game's server or game mode): its name, its id and an optional icon. */
data class ServerItem(val name: String?, val id: String?, val icon: String?)
