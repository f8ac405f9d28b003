/*
 * Resolves a PcBuilderViewModel for the given fragment through Koin each time it is invoked,
 * forwarding the optional qualifier and parameter factory untouched. Callers see the result only
 * as a plain ViewModel.
 */
package com.ralralor.mec.shop.presentation.product.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import pcbuilder.PcBuilderViewModel

class FragmentUserViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ViewModel {
    @Suppress("SpreadOperator")
    override fun invoke(): ViewModel =
        fragment.getViewModel<PcBuilderViewModel>(qualifier, parameters = parameters)
}
