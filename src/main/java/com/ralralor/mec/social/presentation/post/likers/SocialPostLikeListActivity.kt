/*
 * Hosts a SocialPostLikeListFragment, passing it the feed id, channel type, channel code and feed
 * order from the intent extras.
 */
package com.ralralor.mec.social.presentation.post.likers

import base.SingleFragmentActivity

class SocialPostLikeListActivity : SingleFragmentActivity() {

    override fun createFragment(): SocialPostLikeListFragment {

        val feedId = intent?.extras?.getString("feed_id")
        val type = intent?.extras?.getString("channel-type")
        val channelCode = intent?.extras?.getString("channel_code")
        // With extras present but no "feed_order" key, getInt gives 0. The value is null only when
        // there are no extras.
        val feedOrder = intent?.extras?.getInt("feed_order")

        return SocialPostLikeListFragment.newInstance(feedId, type, channelCode, feedOrder)
    }
}
