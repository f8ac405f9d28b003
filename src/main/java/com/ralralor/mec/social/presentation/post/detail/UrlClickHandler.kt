/*
 * Converts a clicked URL with linkHelper.toWebView and passes the result to the navigator.
 */
package com.ralralor.mec.social.presentation.post.detail

class UrlClickHandler(private val fragment: SocialPostDetailFragment) {

    fun onUrlClicked(url: String) {
        fragment.navigator.navigate(
            fragment.linkHelper.toWebView(
                url)
        )
    }
}
