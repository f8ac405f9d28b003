package yu

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.social.ChatMessage
import com.ralralor.core.domain.model.social.MessageActions

/** A conversation's messages: the user's own on the right, others' on the left (with the sender's name in a group); a long tap offers the message's actions. */
class ChatMessageAdapter : ListAdapter<ChatMessage, ChatMessageAdapter.Holder>(Diff) {
    private var onAction: (MessageActions) -> Unit = {}
    private var isGroup = false
    private var placeholderIcons = emptyList<Int>()
    private var replyActions = emptyList<MessageActions>()
    private var editActions = emptyList<MessageActions>()

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setOnAction(action: (MessageActions) -> Unit) {
        onAction = action
    }

    fun setGroupInfo(isGroup: Boolean, name: String?) {
        this.isGroup = isGroup
    }

    fun setPlaceholderIcons(icons: List<Int>) {
        placeholderIcons = icons
    }

    fun setReplyActions(actions: List<MessageActions>) {
        replyActions = actions
    }

    fun setEditActions(actions: List<MessageActions>) {
        editActions = actions
    }

    fun submitMessages(messages: List<ChatMessage>?) = submitList(messages)

    /** The actions a message offers: the user's own can also be edited and deleted. */
    fun actionsOf(message: ChatMessage) = if (message.comingFrom == null) editActions else replyActions

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(32, 16, 32, 16)
        // The conversation screen is dark (its window black): light text, as its title's.
        setTextColor(android.graphics.Color.WHITE)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val message = getItem(position)
        val sender = message.comingFrom?.takeIf { isGroup }?.let { "$it: " }.orEmpty()
        holder.text.text = "$sender${message.userMessage} · ${message.messageTime}"
        holder.text.gravity = if (message.comingFrom == null) Gravity.END else Gravity.START
        holder.text.setOnLongClickListener { actionsOf(message).firstOrNull()?.let(onAction); true }
    }

    private object Diff : DiffUtil.ItemCallback<ChatMessage>() {
        override fun areItemsTheSame(oldItem: ChatMessage, newItem: ChatMessage) = oldItem === newItem
        override fun areContentsTheSame(oldItem: ChatMessage, newItem: ChatMessage) = oldItem == newItem
    }
}
