/*
 * Shows a pager of images whose URLs come from the launching intent's "image-slider" string array,
 * one page per URL, with a page indicator tied to the pager.
 */
package com.ralralor.mec.social.presentation.post.detail.imageslider

import android.os.Bundle
import base.BaseBindingActivity
import databinding.ActivitySocialImageSliderBindingImpl as SocialImageSliderActivityBinding
import com.ralralor.core.presentation.extensions.hide
import zt.R

class SocialImageSliderActivity :
    BaseBindingActivity<SocialImageSliderActivityBinding>(R.layout.activity_social_image_slider) {

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        val imageUrls = intent.extras?.getStringArray("image-slider")
        imageUrls?.let {
            val list = it.toList()
            binding.viewPagerSocialSlider.adapter =
                ImagePagerAdapter(
                    list,
                    supportFragmentManager
                )

            binding.socialSliderIndicator.setViewPager(binding.viewPagerSocialSlider)

            // A single image leaves the indicator nothing to show, so it is hidden. If the array
            // is absent, the pager gets no adapter at all.
            if (list.size == 1) {
                binding.socialSliderIndicator.hide()
            }
        }
    }
}
