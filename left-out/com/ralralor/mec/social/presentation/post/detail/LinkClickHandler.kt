/*
 * Handles a tapped link in a post. It first records a link-type content click under the view
 * model's postId, then shows a dialog whose arguments are built from that link.
 */
package com.ralralor.mec.social.presentation.post.detail

import com.ralralor.core.domain.model.social.PostContentType

internal class LinkClickHandler(
    private val fragment: SocialPostDetailFragment
) : Function1<String, Unit> {

    override fun invoke(link: String) {
        fragment.events.trackContentClick(
            fragment.viewModel.postId,
            PostContentType.link.name
        )
        fragment.navigator.showDialog(
            fragment.linkHelper.createPostDialogArgs(
                link
            )
        )
    }
}
