/*
 * Hosts a SocialHashTagFragment, passing it the hash tag, channel name and channel code from the
 * intent extras; any missing extra arrives as null.
 */
package com.ralralor.mec.social.presentation.post.hashtag

import base.SingleFragmentActivity

class SocialHashTagActivity : SingleFragmentActivity() {

    override fun createFragment(): SocialHashTagFragment {
        val hashTag = intent?.extras?.getString("hash_tag")
        val socialChannelName = intent?.extras?.getString("social_channel_name")
        val socialChannelCode = intent?.extras?.getString("social_channel_code")

        return SocialHashTagFragment.newInstance(hashTag, socialChannelName, socialChannelCode)
    }
}
