/*
 * Each invocation fetches a LoyaltyPointsViewModel for the stored fragment through Koin's
 * getViewModel, forwarding the optional qualifier and parameters, so repeated calls resolve
 * against that same fragment.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import viewmodel.LoyaltyPointsViewModel

private class ViewModelProvider(fragment: Fragment, qualifier: Qualifier?, parameters: ParametersDefinition?) :
    () -> LoyaltyPointsViewModel {
    val fragment: Fragment = fragment

    val qualifier: Qualifier? = qualifier

    val parameters: ParametersDefinition? = parameters

    override operator fun invoke(): LoyaltyPointsViewModel = fragment.getViewModel(qualifier, parameters = parameters)
}
