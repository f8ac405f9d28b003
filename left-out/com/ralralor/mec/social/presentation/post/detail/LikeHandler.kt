package com.ralralor.mec.social.presentation.post.detail

import com.ralralor.core.model.Session
import hn.LoginRequest

class LikeHandler(private val fragment: SocialPostDetailFragment) {
    /**
     * When logged in, likes the post by its id. Otherwise login is requested and nothing
     * is sent.
     */
    fun onLikeClicked() {
        if (Session.isLoggedIn()) {
            fragment.updatingLike = false
            fragment.viewModel.likePost(fragment.viewModel.postId)
        } else {
            fragment.navigator.showAuthDialog(LoginRequest())
        }
    }
}
