/*
 * Shows a pager of product images, one page per URL in the launching intent's string array under
 * "image-slider", with a page indicator bound to the pager.
 */
package com.ralralor.mec.shop.presentation.product.detail.imageslider

import android.os.Bundle
import base.BaseBindingActivity
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.mec.R.layout as LayoutIdConstants
import km.ActivityProductImageSliderBinding as ProductImageSliderBinding

class ProductImageSliderActivity : BaseBindingActivity<ProductImageSliderBinding>(LayoutIdConstants.activity_product_image_slider) {

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        val images = intent.extras?.getStringArray("image-slider")?.toList()
        images?.let {
            val adapter = ProductImageSliderAdapter(it, supportFragmentManager)
            binding.viewPagerProductSlider.adapter = adapter
            binding.productSliderIndicator.setViewPager(binding.viewPagerProductSlider)

            // With one image the indicator is hidden; if the extra is missing, neither adapter nor
            // indicator is set up.
            if (it.size == 1) {
                binding.productSliderIndicator.hide()
            }
        }

    }
}
