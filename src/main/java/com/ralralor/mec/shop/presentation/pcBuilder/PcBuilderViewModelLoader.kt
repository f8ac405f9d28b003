/*
 * A function object that resolves a PcBuilderViewModel through the resolveViewModel helper on each
 * call. It uses the fragment as owner, passes the optional Koin qualifier and parameters, and
 * returns the result typed as a plain ViewModel.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import viewmodel.PcBuilderViewModel
import ed0.KoinViewModels.getViewModel as resolveViewModel

class PcBuilderViewModelLoader(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val owner = fragment
        return resolveViewModel(owner, qualifier, PcBuilderViewModel::class, parameters)
    }
}
