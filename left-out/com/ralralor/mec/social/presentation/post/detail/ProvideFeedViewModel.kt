/*
 * Each invoke hands the fragment, optional qualifier, the PostDetailViewModel class and optional
 * parameters to one call and returns its result, caching nothing itself.
 */
package com.ralralor.mec.social.presentation.post.detail

import androidx.fragment.app.Fragment
import postdetail.PostDetailViewModel

// Creates the view model scoped to the given fragment.
class ProvideFeedViewModel(
    private val fragment: Fragment,
    private val qualifier: qd0.a_2?,
    private val parameters: Function0<*>?
) : Function0<PostDetailViewModel> {
    override fun invoke(): PostDetailViewModel = ed0.a_2.a(
        fragment,
        qualifier,
        PostDetailViewModel::class,
        parameters
    )
}
