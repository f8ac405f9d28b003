/*
 * Creates an Intent for the image slider activity by class name. It stores the image list as a
 * String array extra under image-slider, even when the list is null.
 */
package com.ralralor.core.presentation.navigation.feature

import android.content.Intent
import zj.NavigationHelper

object SocialImageSlider {

    fun getActivityIntent(): Intent? {
        val className = "com.ralralor.mec.social.presentation.post.detail.imageslider.SocialImageSliderActivity"
        return NavigationHelper.createIntent(className)
    }

    fun createIntent(imageList: Array<String>?): Intent? {
        return getActivityIntent()?.apply {
            putExtra("image-slider", imageList)
        }
    }
}
