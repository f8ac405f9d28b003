/*
 * Resolves the ProductListViewModel for the given fragment through KoinViewModels.getViewModel. It
 * forwards the optional qualifier and parameter factory. Each invoke performs the lookup and
 * returns the result typed as ViewModel.
 */
package com.ralralor.mec.shop.presentation.product.list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import catalog.ProductListViewModel

class FragmentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        return ed0.KoinViewModels.getViewModel(
            fragment, qualifier, ProductListViewModel::class, parameters
        )
    }
}
