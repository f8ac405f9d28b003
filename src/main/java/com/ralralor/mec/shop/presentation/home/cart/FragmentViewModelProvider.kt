/*
 * Supplies a ShopViewModel on demand: invoke resolves it with Koin's getViewModel on the stored
 * fragment, passing the saved qualifier and parameters, so the lookup runs only when called and
 * uses that fragment's ViewModel store.
 */
package com.ralralor.mec.shop.presentation.home.cart

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import shop.ShopViewModel

class FragmentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ShopViewModel {
    override fun invoke(): ShopViewModel = fragment.getViewModel<ShopViewModel>(qualifier, parameters = parameters)
}
