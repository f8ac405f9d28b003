// Stand-in for the Stream chat UI's channel list rows (not on Maven Central).
package io.getstream.chat.android.ui.channel.list.adapter

import io.getstream.chat.android.client.models.Channel

sealed class ChannelListItem {
    data class ChannelItem(val channel: Channel) : ChannelListItem()
}
