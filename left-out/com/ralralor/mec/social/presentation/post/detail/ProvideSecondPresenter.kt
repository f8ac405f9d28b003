package com.ralralor.mec.social.presentation.post.detail

import android.content.ComponentCallbacks
import presenter.SocialPresenter

// Resolves the instance from the dependency scope of the given component.
class ProvideSecondPresenter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: qd0.a_2?,
    private val parameters: Function0<*>?
) : Function0<SocialPresenter> {
    /**
     * Looks up SocialPresenter from the component's scope on each invocation, passing qualifier
     * and parameters through; either may be null.
     */
    override fun invoke(): SocialPresenter = zc0.a_2.a(callbacks)
        .g(SocialPresenter::class, qualifier, parameters)
}
