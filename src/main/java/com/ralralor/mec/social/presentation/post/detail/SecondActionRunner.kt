/*
 * Adapts the fragment's feedDelegate.onSecondActionClicked into a no-argument function returning
 * Unit.
 */
package com.ralralor.mec.social.presentation.post.detail

internal class SecondActionRunner(
    private val fragment: SocialPostDetailFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.feedDelegate.onSecondActionClicked()
    }
}
