// Stand-in for the Stream chat UI's message list (not on Maven Central): the channel's messages, one row each,
// made by the view holder factory.
package io.getstream.chat.android.ui.message.list

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import viewholder.MessageViewHolderFactory

class MessageListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var factory = MessageViewHolderFactory()
    private var editHandler: (Message) -> Unit = {}
    private var userClickListener: (User) -> Unit = {}
    private var messageClickListener: (Message) -> Unit = {}
    private var messageLongClickListener: ((Message) -> Unit)? = null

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

    /** Called with a message's author when their avatar is tapped: this stand-in's rows draw no avatar, so it is kept only. */
    fun setUserClickListener(listener: (User) -> Unit) {
        userClickListener = listener
    }

    fun setMessageClickListener(listener: (Message) -> Unit) {
        messageClickListener = listener
    }

    /** Called with a message long pressed, in place of the edit handler. */
    fun setMessageLongClickListener(listener: (Message) -> Unit) {
        messageLongClickListener = listener
    }

    fun showMessages(messages: List<Message>) {
        removeAllViews()
        messages.forEach { message ->
            addView(factory.createView(this, message).apply {
                setOnClickListener { messageClickListener(message) }
                setOnLongClickListener { (messageLongClickListener ?: editHandler)(message); true }
            })
        }
    }
}
