package ranking

/** The periods of the app's (La3eb) leaderboard, by their [duration] in the backend's requests; screens store the ordinal. */
enum class La3ebTab(val duration: String) {
    TAB_LIVE("live"),
    TAB_MONTHLY("monthly"),
    TAB_YEARLY("yearly");

    companion object {
        /** The tab of [duration]; an unknown or missing one is the live tab. */
        fun of(duration: String?) = values().firstOrNull { it.duration.equals(duration, true) } ?: TAB_LIVE
    }
}
