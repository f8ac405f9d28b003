/*
 * Cart badge click action: reloads the navigator's catalog, then the view model.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

class ReloadCartAction(private val fragment: PcBuilderLandingPageFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigator.reloadCatalog()
        fragment.viewModel.reload()
    }
}
