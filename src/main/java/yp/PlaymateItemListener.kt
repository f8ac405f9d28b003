/*
 * Callbacks through which the match-history adapter hands row taps to the screen.
 */
package yp

/** What the match history's rows report. */
interface PlaymateItemListener {
    fun onRateClick(item: MatchHistoryRow)
    fun onMessageClick(item: MatchHistoryRow)
    fun onCollapseClick(item: MatchHistoryRow)
    fun onExpandClick(item: MatchHistoryRow)
    fun onSettingsClick()
    fun onUserClick(userId: String)
}
