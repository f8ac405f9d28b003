package com.ralralor.mec.social.presentation.post.detail

import android.content.ComponentCallbacks
import channel.ChannelNavigator

// Resolves the instance from the dependency scope of the given component.
class ProvideFirstPresenter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: qd0.a_2?,
    private val parameters: Function0<*>?
) : Function0<ChannelNavigator> {
    /**
     * Looks up ChannelNavigator from the component's scope on each invocation, passing qualifier
     * and parameters through; either may be null.
     */
    override fun invoke(): ChannelNavigator = zc0.a_2.a(callbacks)
        .g(ChannelNavigator::class, qualifier, parameters)
}
