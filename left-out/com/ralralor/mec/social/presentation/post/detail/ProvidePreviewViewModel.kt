/*
 * Each invoke passes the owner, optional qualifier, PostPreviewViewModel class and optional
 * parameters to one call and returns that result, storing nothing itself.
 */
package com.ralralor.mec.social.presentation.post.detail

import androidx.lifecycle.j1_2
import ed0.b_2
import preview.PostPreviewViewModel

// Creates the view model scoped to the given owner.
class ProvidePreviewViewModel(
    private val owner: j1_2,
    private val qualifier: qd0.a_2?,
    private val parameters: Function0<*>?
) : Function0<PostPreviewViewModel> {
    override fun invoke(): PostPreviewViewModel = b_2.a(
        owner,
        qualifier,
        PostPreviewViewModel::class,
        parameters
    )
}
