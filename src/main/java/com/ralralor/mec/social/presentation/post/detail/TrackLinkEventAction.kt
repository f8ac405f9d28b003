/*
 * Records a link-type content click without opening anything. Unlike LinkClickHandler, it keys the
 * event by getFeedId rather than postId.
 */
package com.ralralor.mec.social.presentation.post.detail

import com.ralralor.core.domain.model.social.PostContentType

internal class TrackLinkEventAction(
    private val fragment: SocialPostDetailFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.events.trackContentClick(
            fragment.viewModel.getFeedId(),
            PostContentType.link.name
        )
    }
}
