package com.ralralor.mec.social.presentation.newChat

import base.SingleFragmentActivity
import androidx.fragment.app.Fragment
import com.ralralor.mec.social.presentation.chat.channel.ChannelFragment

/**
 * Opens a specific channel from notification extras, or the chat list otherwise.
 */
class ChatListActivity : SingleFragmentActivity() {
    override fun createFragment(): Fragment {
        // Get the channel information from the intent's extras.
        val channelId = intent.getStringExtra("notification-cahnnel-id")
        // Both extras must be non-null and non-empty. A missing or empty one falls back to the
        // list.
        val channelType = intent.getStringExtra("notification-cahnnel-type")

        // Check if both values were passed successfully.
        return if (!channelId.isNullOrEmpty() && !channelType.isNullOrEmpty()) {
            // If we have a valid channel ID, open the chat screen for that channel.
            ChannelFragment.newInstance(channelType, channelId, null)
        } else {
            // If there's no specific channel info, show the chat list.
            ChatListFragment.create()
        }
    }
}
