/*
 * When invoked, supplies the ProfileViewModel scoped to the given ViewModelStoreOwner through
 * KoinViewModels.getViewModel, using the optional qualifier and parameters.
 */
package com.ralralor.mec.account.presentation.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import profile.ProfileViewModel

public class OwnerViewModelProvider(private val owner: ViewModelStoreOwner, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> ViewModel {
    /**
     * Returned as ViewModel, so callers cast it to ProfileViewModel.
     */
    override fun invoke(): ViewModel {
        return ed0.KoinViewModels.getViewModel(owner, this.qualifier, ProfileViewModel::class, this.parameters)
    }
}
