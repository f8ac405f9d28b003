/*
 * Each invoke asks Koin, through the fragment's getViewModel, for a LoyaltyPointsViewModel and
 * returns it typed as a plain ViewModel. The stored qualifier and parameters are passed through
 * unchanged.
 */
package com.ralralor.mec.shop.presentation.shop.success

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import viewmodel.LoyaltyPointsViewModel

class OrderViewModelProvider (private val fragment: Fragment, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> ViewModel {
    override fun invoke(): ViewModel =
        fragment.getViewModel<LoyaltyPointsViewModel>(qualifier, parameters = parameters)
}
