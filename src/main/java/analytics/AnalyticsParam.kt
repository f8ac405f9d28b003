package analytics

/** The playmate filter's controls, by the names its selection events carry. */
@Suppress("EnumEntryName")
enum class AnalyticsParam { server, language, game_mode, rank, near_me, user_age }
