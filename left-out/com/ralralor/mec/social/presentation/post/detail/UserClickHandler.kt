/*
 * Selects a user by name in the view model and puts the same name into the fragment's search
 * query.
 */
package com.ralralor.mec.social.presentation.post.detail

class UserClickHandler(private val fragment: SocialPostDetailFragment) {

    fun onUserClicked(userName: String) {
        fragment.viewModel.selectUser(userName)
        fragment.setSearchQuery(userName)
    }
}
