/*
 * Builds a SocialDetailFeedViewModel for the given owner through Koin's resolveViewModel. The
 * instance is stored in the owner's ViewModelStore, and its definition comes from the global root
 * scope.
 */
package com.ralralor.mec.social.presentation.channels.detail.feeds

import androidx.lifecycle.ViewModel
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import fu.SocialDetailFeedViewModel
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SocialDetailFeedFragmentViewModelLazy(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override operator fun invoke(): ViewModel {
        // Owners that supply default creation extras pass them on; any other owner gets
        // CreationExtras.Empty.
        val extras = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        return resolveViewModel(
            SocialDetailFeedViewModel::class, owner.viewModelStore, extras = extras,
            qualifier = qualifier, scope = GlobalContext.get().scopeRegistry.rootScope, parameters = parameters
        )
    }
}
