/*
 * Acts as a deferred ViewModel factory for a fragment: each invoke calls
 * ed0.KoinViewModels.getViewModel for ConnectGameModesViewModel with the stored qualifier and
 * parameters, and returns it typed only as ViewModel.
 */
package com.ralralor.mec.account.presentation.playmate

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import viewmodel.ConnectGameModesViewModel

class PlaymateSearchFragmentPrimaryViewModelProvider(
    private val fragment: Fragment, private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {

    override fun invoke(): ViewModel{
        return ed0.KoinViewModels.getViewModel(fragment, qualifier, ConnectGameModesViewModel::class, parameters)
    }
}
