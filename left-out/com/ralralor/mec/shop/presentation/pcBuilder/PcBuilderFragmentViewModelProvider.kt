/*
 * On each call, hands the fragment, qualifier, SharedViewModel class and parameters to lt.a_2.a
 * and returns its result as a ViewModel.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import shared.SharedViewModel

class PcBuilderFragmentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: xt.a_2?,
    private val parameters: (() -> Any?)?,
) : () -> ViewModel {
    override fun invoke(): ViewModel = lt.a_2.a(fragment, qualifier, SharedViewModel::class, parameters)
}
