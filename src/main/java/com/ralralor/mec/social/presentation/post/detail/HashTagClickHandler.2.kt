package com.ralralor.mec.social.presentation.post.detail

class HashTagClickHandler(private val fragment: SocialPostDetailFragment) {

    /**
     * The hashtag is opened for this post's author and channel, so both must already be set.
     */
    fun onHashTagClicked(hashTag: String) {
        fragment.navigator.openHashTag(hashTag, fragment.viewModel.authorId!!, fragment.channelCode!!)
    }
}
