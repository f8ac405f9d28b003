package com.ralralor.mec.shop.presentation.product.detail

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

class TabSyncListener(private val pager: ViewPager2) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    /**
     * Only a selection reacts, moving the pager to the tab's position.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        pager.setCurrentItem(tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }
}
