package resources

import com.ralralor.mec.R

/** The layouts that the follow lists and "find me on" name through this holder. */
object LayoutIds {
    val USER_FOLLOWING_DETAIL = R.layout.fragment_user_following_detail
    val fragment_user_list_page = R.layout.fragment_user_list_page
    val findMeOn = R.layout.fragment_find_me_on
    val fragmentPlaymateRequestHistory = R.layout.fragment_playmate_request_history
    val REJECT_ALL_REQUESTS = R.layout.reject_all_requests
    val SHARE_MATCH_RESULTS = R.layout.share_match_results
    val fragment_connect_game_modes = R.layout.fragment_connect_game_modes
}
