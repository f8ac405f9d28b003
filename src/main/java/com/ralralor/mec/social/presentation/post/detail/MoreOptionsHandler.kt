/*
 * Shows the options sheet for the post. Logged-in users get the own-post sheet or, for other
 * people's posts, a user action sheet with reporting enabled. Logged-out users are sent to login.
 */
package com.ralralor.mec.social.presentation.post.detail

import com.ralralor.core.model.Session
import com.ralralor.mec.social.presentation.channels.detail.UserPostActionBottomSheetDialogFragment
import hn.PostActionRequest

class MoreOptionsHandler(private val fragment: SocialPostDetailFragment) {

    fun onMoreOptionsClicked() {
        if (Session.isLoggedIn()) {
            // isOwnPost chooses between the two sheets, and each sheet is shown in the child
            // fragment manager with its class name as the tag.
            if (fragment.isOwnPost) {
                MyPostBottomSheetDialogFragment
                    .newInstance()
                    .show(fragment.childFragmentManager, "MyPostBottomSheetDialogFragment")
            } else {
                // The fragment's userId is passed with showReport set, so this sheet offers
                // reporting.
                UserPostActionBottomSheetDialogFragment
                    .newInstance(fragment.userId, showReport = true)
                    .show(fragment.childFragmentManager, "UserPostActionBottomSheetDialogFragment")
            }
        } else {
            fragment.navigator.openLogin(PostActionRequest())
        }
    }
}
