package com.ralralor.mec.social.presentation.post.detail

class ExternalLinkHandler(private val fragment: SocialPostDetailFragment) {

    /**
     * URL and link text go through linkHelper before navigation, and either may be null.
     */
    fun onOpenLink(url: String?, linkText: String?) {
        fragment.navigator.openLink(fragment.linkHelper.build(
            url,
            linkText)
        )
    }
}
