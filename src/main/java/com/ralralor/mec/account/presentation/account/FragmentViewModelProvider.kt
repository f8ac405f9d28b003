/*
 * When invoked, supplies the AccountViewModel for the given fragment through
 * KoinViewModels.getViewModel, using the optional qualifier and parameters.
 */
package com.ralralor.mec.account.presentation.account

import viewmodel.AccountViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

public class FragmentViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> ViewModel {
    /**
     * The result is typed only as ViewModel, so callers cast it to AccountViewModel.
     */
    override fun invoke(): ViewModel {
        return ed0.KoinViewModels.getViewModel(fragment, this.qualifier, AccountViewModel::class, this.parameters)
    }
}
