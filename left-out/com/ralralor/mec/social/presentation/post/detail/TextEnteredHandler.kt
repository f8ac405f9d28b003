/*
 * Takes entered text. A set call to action opens the new-comment flow and drops the text;
 * otherwise the text is submitted as a comment.
 */
package com.ralralor.mec.social.presentation.post.detail

internal class TextEnteredHandler(
    private val fragment: SocialPostDetailFragment
) : Function1<String, Unit> {

    override fun invoke(text: String) {
        if (fragment.callToAction != null) fragment.showNewComment()
        else fragment.submitCommentFromDialog(text)

    }
}
