/*
 * Stores the requested user id on the fragment as the selected user, then asks the view model to
 * load both that user and the session's own account id.
 */
package com.ralralor.mec.social.presentation.post.detail

import com.ralralor.core.model.Session

class UserActionHandler(private val fragment: SocialPostDetailFragment) {

    fun onUserActionRequested(userId: String) {
        fragment.selectedUserId = userId
        fragment.viewModel.loadUsers(listOf(userId, Session.provideIamAccountId()!!))
    }
}
