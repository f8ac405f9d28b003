/*
 * Turns a bundle option selection, delivered as a two-argument function call, into navigation to
 * the customization detail screen. The arguments carry the option id, the fragment's SKU and the
 * by-component flag, and the selection is then recorded for tracking.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import android.os.Bundle
import com.ralralor.core.domain.model.shop.BundleOptions
import com.ralralor.core.presentation.navigation.feature.PcBuilderCustomizationDetail

class BundleOptionsSelectionAction(private val fragment: PcBuilderCustomizationFragment) : (BundleOptions?, Boolean) -> Unit {
    override fun invoke(t1: BundleOptions?, t2: Boolean) {
        openCustomizationDetail(t1, t2)
    }

    fun openCustomizationDetail(bundle: BundleOptions?, byComponent: Boolean) {
        val args = Bundle().apply {
            putString("customization_option_id", bundle?.optionId)
            // The SKU key is left out entirely when the fragment has none, rather than stored as
            // null.
            val sku = PcBuilderCustomizationFragment.getSku(fragment)
            if (sku != null) {
                putString("sku", sku)
            }
            putBoolean("is_coming_from", byComponent)
        }

        val detail = PcBuilderCustomizationDetail
        val destinationFragment = detail.createFragment()
        // When no fragment is created, navigation is skipped, but tracking below still runs.
        if (destinationFragment != null) {
            PcBuilderCustomizationFragment.getNavigatorFrom(fragment).navigate(destinationFragment, tag = detail.screenKey)
            destinationFragment.arguments = args
        }

        PcBuilderCustomizationFragment.trackOptionSelectedFrom(fragment, bundle)
    }
}
