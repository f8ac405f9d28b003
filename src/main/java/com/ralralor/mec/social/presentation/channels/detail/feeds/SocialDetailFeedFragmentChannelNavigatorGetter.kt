package com.ralralor.mec.social.presentation.channels.detail.feeds

import android.content.ComponentCallbacks
import cn.ChannelNavigator

class SocialDetailFeedFragmentChannelNavigatorGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: qd0.a_2?,
    private val parameters: (() -> Any?)?
) : () -> Any? {
    override operator fun invoke(): Any? {
        // Each call repeats the lookup of ChannelNavigator and passes qualifier and parameters
        // through unchanged. No result is kept in this class.
        return zc0.a_2.a(callbacks).g(ChannelNavigator::class, qualifier, parameters)
    }
}
