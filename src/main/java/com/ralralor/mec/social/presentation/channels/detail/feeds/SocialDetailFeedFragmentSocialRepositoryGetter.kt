package com.ralralor.mec.social.presentation.channels.detail.feeds

import android.content.ComponentCallbacks
import hn.SocialRepository

class SocialDetailFeedFragmentSocialRepositoryGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: qd0.a_2?,
    private val parameters: (() -> Any?)?
) : () -> Any? {
    override operator fun invoke(): Any? {
        // Each call repeats the lookup of SocialRepository and passes qualifier and parameters
        // through unchanged. Nothing is stored between calls.
        return zc0.a_2.a(callbacks).g(SocialRepository::class, qualifier, parameters)
    }
}
