package com.ralralor.mec.shop.presentation.pcBuilder

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import qualifier.DependencyQualifier
import viewmodel.PcBuilderViewModel
import viewmodelinjection.resolveViewModel

class PcBuilderViewModelLoader(
    private val fragment: Fragment,
    private val qualifier: DependencyQualifier?,
    private val parameters: (() -> Any?)?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val owner = fragment
        // Resolves PcBuilderViewModel with this fragment as owner, so its lifetime follows that
        // fragment.
        return resolveViewModel(owner, qualifier, PcBuilderViewModel::class, parameters)
    }
}
