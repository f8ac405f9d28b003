package com.ralralor.mec.social.presentation.post.detail

import base.SingleFragmentActivity

class SocialPostDetailActivity : SingleFragmentActivity() {
    override fun createFragment() =
        SocialPostDetailFragment.createInstance(
            channelCode = intent?.extras?.getString("channel-code"),
            id = intent?.extras?.getString("feed-id"),
            title = intent?.extras?.getString("post-detail-title"),
            channelType = intent?.extras?.getString("channel-type"),
            order = intent?.extras?.getInt("feed-order"),
            selectedTab = intent?.extras?.getString("channel_selected_tab"),
        )
}
