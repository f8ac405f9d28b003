/*
 * On each invocation, obtains a PcBuilderViewModel for the given fragment through
 * KoinViewModels.getViewModel, forwarding the optional qualifier and parameters, and returns it
 * typed as ViewModel.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import pcbuilder.PcBuilderViewModel

class PcBuilderViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {
    override fun invoke(): ViewModel = ed0.KoinViewModels.getViewModel(fragment, qualifier, PcBuilderViewModel::class, parameters)
}
