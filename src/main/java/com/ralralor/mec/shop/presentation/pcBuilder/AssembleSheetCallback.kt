package com.ralralor.mec.shop.presentation.pcBuilder

import assemble.AssembleSheet

class AssembleSheetCallback(private val sheet: AssembleSheet, private val fragment: PcBuilderLandingPageFragment) : (Boolean, String?) -> Unit {
    override fun invoke(removeComponent: Boolean, categoryName: String?) {
        // Removing collapses the sheet and reloads that category without currentFilters. Otherwise
        // a PcBuilderAssembleBottomSheetFragment is built for the category.
        if (removeComponent) {
            sheet.setExpanded(false)
            fragment.loadCatalog(categoryName, fragment.currentQuery)
        } else {
            PcBuilderAssembleBottomSheetFragment.newInstance(categoryName).N2(fragment.R(), "PcBuilderAssembleBottomSheetFragment")
        }
    }
}
