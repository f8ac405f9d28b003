/*
 * Follows or unfollows a user through the view model when logged in, first clearing the fragment's
 * isUpdatingLike flag. Without a session, it shows a login prompt instead.
 */
package com.ralralor.mec.social.presentation.post.detail

import com.ralralor.core.model.Session
import hn.LoginPrompt

class FollowToggleHandler(private val fragment: SocialPostDetailFragment) {

    fun onFollowToggled(userId: String, isFollowed: Boolean) {
        if (Session.isLoggedIn()) {
            fragment.isUpdatingLike = false
            fragment.viewModel.followUser(userId, isFollowed)
        } else {
            fragment.navigator.showAuthDialog(LoginPrompt())
        }
    }
}
