package com.ralralor.mec.social.presentation.channels.detail.feeds

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import ed0.b_2
import fu.SocialDetailFeedViewModel

class SocialDetailFeedFragmentViewModelLazy(
    private val owner: ViewModelStoreOwner,
    private val qualifier: qd0.a_2?,
    private val parameters: (() -> Any?)?
) : () -> ViewModel {
    override operator fun invoke(): ViewModel {
        // The ViewModel is scoped to owner. qualifier and parameters are forwarded as given, so
        // callers control which SocialDetailFeedViewModel instance they get.
        return b_2.a(owner, qualifier, SocialDetailFeedViewModel::class, parameters)
    }
}
