/*
 * Lets a badge click ask the navigator to refresh the customization.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

class RefreshAction(private val fragment: PcBuilderCustomizationFragment) : () -> Unit {
    override fun invoke() {
        fragment.getNavigator().refreshCustomization()
    }
}
