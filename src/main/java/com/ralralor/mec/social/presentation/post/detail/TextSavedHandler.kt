/*
 * Saves the text as the view model's post content and as postTitle, which UserSearchResultObserver
 * later matches against usernames.
 */
package com.ralralor.mec.social.presentation.post.detail

internal class TextSavedHandler(
    private val fragment: SocialPostDetailFragment
) : Function1<String, Unit> {

    override fun invoke(text: String) {
        fragment.viewModel.setPostContent(text)
        fragment.postTitle = text
    }
}
