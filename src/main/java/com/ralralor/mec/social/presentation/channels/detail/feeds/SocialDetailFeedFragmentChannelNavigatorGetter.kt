/*
 * Resolves a ChannelNavigator from the Koin container reachable through the given callbacks each
 * time this function object is invoked. The optional qualifier and parameters pass straight to the
 * lookup.
 */
package com.ralralor.mec.social.presentation.channels.detail.feeds

import android.content.ComponentCallbacks
import navigator.ChannelNavigator
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SocialDetailFeedFragmentChannelNavigatorGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any? {
    override operator fun invoke(): Any? {
        return callbacks.getKoin().get(ChannelNavigator::class, qualifier, parameters)
    }
}
