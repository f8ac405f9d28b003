package com.ralralor.mec.shop.presentation.pcBuilder

import assemble.AssembleSheet

class AssembleSheetCallback(private val sheet: AssembleSheet, private val fragment: PcBuilderLandingPageFragment) : (Boolean, String?) -> Unit {
    override fun invoke(removeComponent: Boolean, categoryName: String?) {
        // Removing closes the sheet and reloads the page's PCs. Otherwise a
        // PcBuilderAssembleBottomSheetFragment is shown for the bundle.
        if (removeComponent) {
            sheet.setExpanded(false)
            fragment.onViewInitialized()
        } else {
            PcBuilderAssembleBottomSheetFragment.newInstance(categoryName).show(fragment.childFragmentManager, "PcBuilderAssembleBottomSheetFragment")
        }
    }
}
