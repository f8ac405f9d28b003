/*
 * Resolves the class imported as SocialRepository, an alias of hn.SocialService, from the
 * callbacks' Koin container on every invocation. The optional qualifier and parameters pass
 * through unchanged.
 */
package com.ralralor.mec.social.presentation.channels.detail.feeds

import android.content.ComponentCallbacks
import hn.SocialService as SocialRepository
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SocialDetailFeedFragmentSocialRepositoryGetter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any? {
    override operator fun invoke(): Any? {
        return callbacks.getKoin().get(SocialRepository::class, qualifier, parameters)
    }
}
