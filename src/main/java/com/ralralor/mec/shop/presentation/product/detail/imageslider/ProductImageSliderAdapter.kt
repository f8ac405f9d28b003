/*
 * The page count equals the number of URLs, and page n builds its fragment from imageUrls[n], so
 * an empty list gives no pages. Only the page on screen is resumed; the rest stay started.
 */
package com.ralralor.mec.shop.presentation.product.detail.imageslider

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/** The full-screen pages of a product's pictures, one [ProductImageSliderItemFragment] an address. */
class ProductImageSliderAdapter(private val imageUrls: List<String>, fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = imageUrls.size

    override fun getItem(position: Int) = ProductImageSliderItemFragment.newInstance(imageUrls[position])
}
