/*
 * A no-argument callback for the post detail screen. It opens the new-comment flow when the
 * fragment has a call to action. Otherwise it likes the current post for a logged-in session, or
 * shows a login dialog.
 */
package com.ralralor.mec.social.presentation.post.detail

import com.ralralor.core.model.Session
import dialogs.LoginDialogFragment

internal class LikeOrLoginAction(
    private val fragment: SocialPostDetailFragment
) : Function0<Unit> {

    override fun invoke() {
        // A non-null call to action takes precedence over both the like and the login check.
        if (fragment.callToAction != null) {
            fragment.showNewComment()
        } else {
            val navigator = fragment.navigator
            val loginDialog = LoginDialogFragment()
            if (Session.isLoggedIn()) {
                fragment.viewModel.likePost(fragment.viewModel.postId)
            } else {
                navigator.showLoginDialog(loginDialog)
            }
        }
    }
}
