/*
 * Opens a dialog whose arguments are built from the fragment's feedPostId and feedType, both read
 * when the action is invoked.
 */
package com.ralralor.mec.social.presentation.post.detail

internal class ShowPostDialogAction(
    private val fragment: SocialPostDetailFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.navigator.showDialog(
            fragment.linkHelper.createPostDialogArgs(
                fragment.feedPostId,
                fragment.feedType
            )
        )
    }
}
