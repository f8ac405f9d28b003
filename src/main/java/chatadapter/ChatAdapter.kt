package chatadapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import chatitems.ChatItem

/** The chat list's rows: a tap opens the chat, a long tap hands on the chat and its row, the options are asked for by a long tap too. */
class ChatAdapter(
    private val onClick: (ChatItem) -> Unit,
    private val onLongClick: (ChatItem, Int) -> Unit,
    val onOptions: (ChatItem) -> Unit,
) : ListAdapter<ChatItem, ChatAdapter.Holder>(Diff) {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.text.text = listOfNotNull(item.name, item.lastMessage).joinToString("\n")
        holder.text.setOnClickListener { onClick(item) }
        holder.text.setOnLongClickListener {
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) onLongClick(item, current)
            onOptions(item)
            true
        }
    }

    private object Diff : DiffUtil.ItemCallback<ChatItem>() {
        override fun areItemsTheSame(oldItem: ChatItem, newItem: ChatItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: ChatItem, newItem: ChatItem) = oldItem == newItem
    }
}
