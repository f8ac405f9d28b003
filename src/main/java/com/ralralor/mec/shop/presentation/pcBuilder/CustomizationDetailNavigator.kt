/*
 * Opens the customization detail screen for a chosen bundle option and records the selection.
 * Because the class is also a two-argument function, it can be passed as a callback, and invoke
 * simply forwards to openCustomizationDetail.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import android.os.Bundle
import com.ralralor.core.domain.model.shop.BundleOptions
import com.ralralor.core.presentation.navigation.feature.PcBuilderCustomizationDetail.instance as PcBuilderCustomizationDetail

class CustomizationDetailNavigator(private val fragment: PcBuilderCustomizationFragment) : (BundleOptions?, Boolean) -> Unit {
    fun openCustomizationDetail(bundleOptions: BundleOptions?, isBackEnabled: Boolean) {
        val launchIntent = Bundle().apply {
            putString("customization_option_id", bundleOptions?.optionId)
            // The sku key is left out when the fragment has no sku, while the option id is stored
            // even when it is null.
            fragment.sku?.let { putString("sku", it) }
            putBoolean("is_coming_from", isBackEnabled)
        }

        val fragmentObj = PcBuilderCustomizationDetail.createFragment()
        // If createFragment returns null, no screen opens and no arguments are set.
        if (fragmentObj != null) {
            val key = PcBuilderCustomizationDetail.getScreenKey()
            fragment.getNavigator().openFragment(fragmentObj, tag = key)
            fragmentObj.arguments = launchIntent
        }

        // The selection is tracked even when no fragment was created.
        fragment.trackOptionSelected(bundleOptions)
    }

    override fun invoke(p1: BundleOptions?, p2: Boolean) {
        openCustomizationDetail(p1, p2)
    }
}
