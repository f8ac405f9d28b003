/*
 * Activity hosting a single social channel detail fragment, built from intent extras, where each
 * missing value falls back to empty or false.
 */
package com.ralralor.mec.social.presentation.channels.detail

import base.SingleFragmentActivity
import cm.ActivityMarker

class SocialChannelDetailActivity : SingleFragmentActivity(),
    ActivityMarker {
    fun hasCustomSetup() = true

    override fun createFragment(): SocialChannelDetailFragment =
        SocialChannelDetailFragment.newInstance(
            intent?.extras?.getString("channel_code")
                ?: "",
            intent?.extras?.getString("channel_name")
                ?: "",
            intent?.extras?.getBoolean("is_my_feed") ?: false,
            intent?.extras?.getBoolean("is_widget", false) ?: false,
            intent?.extras?.getBoolean("is_one_page", false) ?: false
        )
}
