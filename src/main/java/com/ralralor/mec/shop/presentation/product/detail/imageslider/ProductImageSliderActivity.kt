package com.ralralor.mec.shop.presentation.product.detail.imageslider

import android.os.Bundle
import bj.BaseBindingActivity
import com.ralralor.core.presentation.extensions.hide
import jm.LayoutIdConstants
import km.ProductImageSliderBinding

class ProductImageSliderActivity : BaseBindingActivity<ProductImageSliderBinding>(LayoutIdConstants.productImageSlider) {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val images = intent.extras?.getStringArray("image-slider")?.toList()
        images?.let {
            val adapter = ProductImageSliderAdapter(it, supportFragmentManager)
            binding.viewPagerProductSlider.adapter = adapter
            binding.productSliderIndicator.setViewPager(binding.viewPagerProductSlider)

            if (it.size == 1) {
                binding.productSliderIndicator.hide()
            }
        }

    }
}
