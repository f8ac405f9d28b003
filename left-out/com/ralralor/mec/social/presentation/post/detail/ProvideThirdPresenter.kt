package com.ralralor.mec.social.presentation.post.detail

import android.content.ComponentCallbacks
import presenter.SocialPostPresenter

// Resolves the instance from the dependency scope of the given component.
class ProvideThirdPresenter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: qd0.a_2?,
    private val parameters: Function0<*>?
) : Function0<SocialPostPresenter> {
    /**
     * Looks up SocialPostPresenter from the component's scope on every invocation; qualifier and
     * parameters are passed through and may be null.
     */
    override fun invoke(): SocialPostPresenter = zc0.a_2.a(callbacks)
        .g(SocialPostPresenter::class, qualifier, parameters)
}
