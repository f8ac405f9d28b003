package com.ralralor.mec.social.presentation.post.detail.imageslider

import android.os.Bundle
import au.SocialImageSliderActivityBinding
import bm.BaseBindingActivity
import com.ralralor.core.presentation.extensions.hide
import zt.R

class SocialImageSliderActivity :
    BaseBindingActivity<SocialImageSliderActivityBinding>(R.layout.social_image_slider_activity) {

    override fun onCreated(savedInstanceState: Bundle?) {
        super.onCreated(savedInstanceState)

        // A missing extras bundle or array leaves the pager without an adapter, so nothing is
        // shown.
        val imageUrls = intent.extras?.getStringArray("image-slider")
        imageUrls?.let {
            val list = it.toList()
            binding.viewPagerSocialSlider.adapter =
                ImagePagerAdapter(
                    list,
                    supportFragmentManager
                )

            binding.socialSliderIndicator.setViewPager(binding.viewPagerSocialSlider)

            // Only a single image hides the indicator; an empty array still shows it.
            if (list.size == 1) {
                binding.socialSliderIndicator.hide()
            }
        }
    }
}
