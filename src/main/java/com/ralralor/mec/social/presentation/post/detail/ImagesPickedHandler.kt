package com.ralralor.mec.social.presentation.post.detail

import com.ralralor.core.domain.model.social.PostContentType

internal class ImagesPickedHandler(
    private val fragment: SocialPostDetailFragment
) : Function1<List<String>?, Unit> {

    override fun invoke(images: List<String>?) {
        fragment.events.trackContentClick(
            fragment.viewModel.getFeedId(),
            PostContentType.image.name
        )
        // A null list opens no image. The click is tracked either way.
        fragment.navigator.openImagePreview(images.orEmpty().toTypedArray())
    }
}
