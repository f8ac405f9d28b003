package com.ralralor.mec.shop.presentation.pcBuilder

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import pcbuilder.PcBuilderViewModel

class PcBuilderViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: xt.a_2?,
    private val parameters: (() -> Any?)?,
) : () -> ViewModel {
    /**
     * Requests a PcBuilderViewModel through the given fragment, forwarding qualifier and
     * parameters unchanged.
     */
    override fun invoke(): ViewModel = lt.a_2.a(fragment, qualifier, PcBuilderViewModel::class, parameters)
}
