/*
 * Reloads the navigator's catalog first, then the view model's data, the same steps as
 * ReloadCartAction.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

class ReloadCatalogAction(private val fragment: PcBuilderLandingPageFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigator.reloadCatalog()
        fragment.viewModel.reload()
    }
}
