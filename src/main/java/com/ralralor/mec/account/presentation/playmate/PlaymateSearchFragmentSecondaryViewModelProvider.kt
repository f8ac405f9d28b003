/*
 * Acts as a deferred ViewModel factory for a fragment: each invoke requests PlaymateViewModel,
 * imported here as PlaymateSearchViewModel, from ed0.KoinViewModels.getViewModel with the stored
 * qualifier and parameters.
 */
package com.ralralor.mec.account.presentation.playmate

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import playmates.PlaymateViewModel as PlaymateSearchViewModel

class PlaymateSearchFragmentSecondaryViewModelProvider(
    private val fragment: Fragment, private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {

    override fun invoke(): ViewModel{
        return ed0.KoinViewModels.getViewModel(fragment, qualifier, PlaymateSearchViewModel::class, parameters)
    }
}
