// Stand-in for the Stream chat UI's channel list (not on Maven Central): one row a channel, its name (else the
// other members' names) and its last message; a tap or a long press hands the channel on.
package io.getstream.chat.android.ui.channel.list

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.ui.channel.list.adapter.ChannelListItem

class ChannelListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var clickListener: (Channel) -> Unit = {}
    private var longClickListener: (Channel) -> Boolean = { false }

    init {
        orientation = VERTICAL
    }

    fun setChannelItemClickListener(listener: (Channel) -> Unit) {
        clickListener = listener
    }

    fun setChannelLongClickListener(listener: (Channel) -> Boolean) {
        longClickListener = listener
    }

    fun setChannels(items: List<ChannelListItem>) {
        removeAllViews()
        items.filterIsInstance<ChannelListItem.ChannelItem>().forEach { item ->
            addView(TextView(context).apply {
                text = listOfNotNull(title(item.channel), item.channel.messages.lastOrNull()?.text).joinToString("\n")
                setPadding(32, 24, 32, 24)
                setOnClickListener { clickListener(item.channel) }
                setOnLongClickListener { longClickListener(item.channel) }
            })
        }
    }

    /** The channel's name, else the names of its members but the signed-in user. */
    private fun title(channel: Channel): String = channel.name ?: channel.members
        .filter { it.user.id != ChatClient.instance().getCurrentUser()?.id }.joinToString { it.user.name }
}
