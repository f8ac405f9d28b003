/*
 * Opens a TabbyBottomSheetFragment for the given price in the fragment's child fragment manager; a
 * null price opens nothing.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import com.ralralor.mec.shop.presentation.shop.payment.TabbyBottomSheetFragment

class TabbySheetCallback(private val fragment: PcBuilderLandingPageFragment) : (String?) -> Unit {
    override fun invoke(price: String?) {
        price?.let {
            TabbyBottomSheetFragment.newInstance(it).show(fragment.childFragmentManager, "TabbyBottomSheetFragment")
        }
    }
}
