/*
 * Hosts a SocialPostDetailFragment whose arguments are read directly from the intent extras.
 */
package com.ralralor.mec.social.presentation.post.detail

import base.SingleFragmentActivity

class SocialPostDetailActivity : SingleFragmentActivity() {
    /**
     * feed-order becomes 0 when the extras exist but lack the key, and null only when there are no
     * extras.
     */
    override fun createFragment() =
        SocialPostDetailFragment.createInstance(
            channelCode = intent?.extras?.getString("channel-code"),
            feedId = intent?.extras?.getString("feed-id"),
            postDetailTitle = intent?.extras?.getString("post-detail-title"),
            channelType = intent?.extras?.getString("channel-type"),
            feedOrder = intent?.extras?.getInt("feed-order"),
            channel_selected_tab = intent?.extras?.getString("channel_selected_tab"),
        )
}
