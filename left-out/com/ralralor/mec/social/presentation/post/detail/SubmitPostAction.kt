/*
 * Passes the view model's post id, text and images, plus the fragment's channel code, to the
 * navigator to submit the post.
 */
package com.ralralor.mec.social.presentation.post.detail

internal class SubmitPostAction(
    private val fragment: SocialPostDetailFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.navigator.submitPost(
            fragment.viewModel.postId,
            fragment.viewModel.postText,
            fragment.channelCode,
            fragment.viewModel.postImages
        )
    }
}
