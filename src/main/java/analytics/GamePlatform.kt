package analytics

/**
 * The platforms games are played on, as the playmate and add-game tabs list them; [label] is the
 * tab's platform name (the key of the platform's games), also read as [key], [value] or [code].
 */
@Suppress("EnumEntryName")
enum class GamePlatform(val label: String) {
    connected_games("connected_games"),
    pc_games("pc_games"),
    ps_games("ps_games"),
    xbox_games("xbox_games"),
    nintendo_games("nintendo_games"),
    mobile_games("mobile_games"),
    oculus_game("oculus_game");

    val key get() = label
    val value get() = label
    val title get() = label

    fun code() = label

    fun displayName() = label
}
