/*
 * The page count is capped at three, and page n reads giftSkus[n], so a list of two SKUs gives
 * pages 0 and 1 and the else branch is never reached.
 */
package com.ralralor.mec.shop.presentation.product.gift

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The gift sheet's pages: one per gift SKU, at most three. */
class GiftPagerAdapter(fragment: Fragment, private val giftSkus: List<String>) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = minOf(giftSkus.size, 3)

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> FirstGiftTab.create(giftSkus[0])
        1 -> SecondGiftTab.newInstance(giftSkus[1])
        else -> ThirdGiftTab.newInstance(giftSkus[2])
    }
}
