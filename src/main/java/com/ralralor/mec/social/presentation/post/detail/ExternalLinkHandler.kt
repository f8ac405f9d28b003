package com.ralralor.mec.social.presentation.post.detail

class ExternalLinkHandler(private val fragment: SocialPostDetailFragment) {

    /**
     * The URL goes through linkHelper before navigation (the link text is not shown); either may be null.
     */
    fun onOpenLink(url: String?, linkText: String?) {
        fragment.navigator.navigate(fragment.linkHelper.toWebView(
            url)
        )
    }
}
