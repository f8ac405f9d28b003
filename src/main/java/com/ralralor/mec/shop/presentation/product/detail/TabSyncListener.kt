package com.ralralor.mec.shop.presentation.product.detail

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

class TabSyncListener(private val pager: ViewPager2) : TabLayout.d_2 {
    override fun a(tab: TabLayout.g_2) {
    }

    /**
     * Only b reacts, moving the pager to the item given by tab.g(). a and c do nothing.
     */
    override fun b(tab: TabLayout.g_2) {
        pager.setCurrentItem(tab.g())
    }

    override fun c(tab: TabLayout.g_2) {
    }
}
