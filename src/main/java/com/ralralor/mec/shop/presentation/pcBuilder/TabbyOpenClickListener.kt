/*
 * On click, shows a Tabby bottom sheet for the fragment's current sku in the fragment's child
 * fragment manager, tagged with the sheet's class name.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import android.view.View
import com.ralralor.mec.shop.presentation.shop.payment.TabbyBottomSheetFragment

class TabbyOpenClickListener(private val fragment: PcBuilderCustomizationFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val tabbyBottomSheetFragment = TabbyBottomSheetFragment.newInstance(fragment.sku)
        tabbyBottomSheetFragment.show(fragment.childFragmentManager, "TabbyBottomSheetFragment")
    }
}
