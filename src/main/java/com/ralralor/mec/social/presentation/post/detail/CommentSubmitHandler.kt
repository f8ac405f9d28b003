/*
 * Opens the user profile when the handle is non-null, then records a profile-opened event with the
 * handle and text. The event is sent even when the handle is null.
 */
package com.ralralor.mec.social.presentation.post.detail

class CommentSubmitHandler(private val fragment: SocialPostDetailFragment) {

    fun onSubmitComment(userHandle: String?, commentText: String?) {
        userHandle?.let { fragment.navigator.openUserProfile(it) }
        fragment.events.trackProfileOpened(userHandle, commentText)
    }
}
