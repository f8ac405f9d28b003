package com.ralralor.mec.social.presentation.post.detail

import com.ralralor.core.domain.model.social.PostContentType

internal class HashtagClickHandler(
    private val fragment: SocialPostDetailFragment
) : Function1<String, Unit> {

    override fun invoke(hashtag: String) {
        fragment.events.trackContentClick(
            fragment.viewModel.getFeedId(),
            PostContentType.hashtag.name
        )
        // ownerId and channelCode must be non-null here. By this point the click has already been
        // tracked.
        fragment.navigator.openHashtag(
            hashtag,
            fragment.viewModel.getPostOwnerId()!!,
            fragment.channelCode!!
        )
    }

    /** The other handler's form: the hashtag opened for this post's author and channel, so both must already be set. */
    fun onHashTagClicked(hashTag: String) {
        fragment.navigator.openHashTag(hashTag, fragment.viewModel.getPostOwnerId()!!, fragment.channelCode!!)
    }
}
