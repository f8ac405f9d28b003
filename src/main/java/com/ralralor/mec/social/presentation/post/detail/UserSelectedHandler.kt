/*
 * Opens the selected user's profile, then records a profile-opened event with the user id and the
 * current feed id.
 */
package com.ralralor.mec.social.presentation.post.detail

class UserSelectedHandler(private val fragment: SocialPostDetailFragment) {

    fun onUserSelected(userId: String, comment: String?) {
        fragment.navigator.openUserProfile(userId)
        fragment.events.trackProfileOpened(userId, fragment.viewModel.getFeedId())
    }
}
