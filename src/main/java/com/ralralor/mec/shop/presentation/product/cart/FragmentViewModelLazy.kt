/*
 * Supplies a LoyaltyPointsViewModel for the given fragment through Koin's getViewModel, forwarding
 * the stored qualifier and parameters each time it is invoked; the view model type is fixed.
 */
package com.ralralor.mec.shop.presentation.product.cart

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import viewmodel.LoyaltyPointsViewModel

class FragmentViewModelLazy(private val fragment: Fragment, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) :  Function0<LoyaltyPointsViewModel>{
    override fun invoke(): LoyaltyPointsViewModel =
        fragment.getViewModel(qualifier, parameters = parameters)
}
