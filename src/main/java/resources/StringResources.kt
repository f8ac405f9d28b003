package resources

import com.ralralor.mec.R

/** The texts that the follow lists and "find me on" name through this holder. */
object StringResources {
    val FOLLOWERS_TAB_TITLE = R.string.followers
    val FOLLOWING_TAB_TITLE = R.string.following
    val followers_empty = R.string.followers_empty
    val followings_empty = R.string.followings_empty
    val findMeOn = R.string.find_me_on_title
    val playmateRequestsTitle = R.string.playmate_requests_title
    val incomingRequestsTab = R.string.playmate_incoming_requests_tab
    val matchHistoryTab = R.string.playmate_match_history_tab
    val SHARE_TITLE = R.string.playmate_share_title
    val playmate_filter_game_servers_title = R.string.playmate_filter_game_servers_title
}
