// Stand-in for the Stream chat UI's message view holder factory (not on Maven Central): a message's row shows
// its sender and its text.
package viewholder

import android.view.ViewGroup
import android.widget.TextView
import io.getstream.chat.android.client.models.Message

open class MessageViewHolderFactory {
    open fun createView(parent: ViewGroup, message: Message): TextView = TextView(parent.context).apply {
        text = "${message.user.name}: ${message.text}"
        setPadding(24, 12, 24, 12)
    }
}
