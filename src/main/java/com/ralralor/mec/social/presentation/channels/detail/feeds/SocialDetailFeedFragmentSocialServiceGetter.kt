package com.ralralor.mec.social.presentation.channels.detail.feeds

import android.content.ComponentCallbacks
import hn.SocialService

class SocialDetailFeedFragmentSocialServiceGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: qd0.a_2?,
    private val parameters: (() -> Any?)?
) : () -> Any? {
    override operator fun invoke(): Any? {
        // Each call repeats the lookup of SocialService and passes qualifier and parameters
        // through unchanged. Nothing is stored between calls.
        return zc0.a_2.a(callbacks).g(SocialService::class, qualifier, parameters)
    }
}
