/*
 * Handles tagging a user. When logged in, a non-empty id becomes the selected user and is loaded
 * together with the session account. Otherwise a login dialog is shown.
 */
package com.ralralor.mec.social.presentation.post.detail

import com.ralralor.core.model.Session
import hn.LoginRequest

class UserTagHandler(private val fragment: SocialPostDetailFragment) {

    fun onUserTagged(userId: String?) {
        if (Session.isLoggedIn()) {
            // While logged in, a null or empty id is ignored, so neither the selection nor any
            // loading changes.
            if (!userId.isNullOrEmpty()) {
                fragment.selectedUserId = userId
                fragment.viewModel.loadUsers(listOf(userId, Session.provideIamAccountId()!!))
            }
        } else {
            fragment.navigator.showAuthDialog(LoginRequest())
        }
    }
}
