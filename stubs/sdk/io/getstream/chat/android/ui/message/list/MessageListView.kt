// Stand-in for the Stream chat UI's message list (not on Maven Central): the channel's messages, one row each,
// made by the view holder factory.
package io.getstream.chat.android.ui.message.list

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import io.getstream.chat.android.client.models.Message
import viewholder.MessageViewHolderFactory

class MessageListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var factory = MessageViewHolderFactory()
    private var editHandler: (Message) -> Unit = {}

    init {
        orientation = VERTICAL
    }

    fun setMessageViewHolderFactory(factory: MessageViewHolderFactory) {
        this.factory = factory
    }

    /** Called with a message of the user's that they chose to edit (a long press on it). */
    fun setMessageEditHandler(handler: (Message) -> Unit) {
        editHandler = handler
    }

    fun showMessages(messages: List<Message>) {
        removeAllViews()
        messages.forEach { message ->
            addView(factory.createView(this, message).apply { setOnLongClickListener { editHandler(message); true } })
        }
    }
}
