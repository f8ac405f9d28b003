/*
 * Keeps the users picked for a chat as tappable name rows, matched by userId when they are added
 * or removed. A tap passes the row's user to onRemove.
 */
package adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import model.ChatUser

/** The users picked for a chat; a tap on one hands it to [onRemove]. */
class SelectedMembersAdapter(private val onRemove: (ChatUser?) -> Unit) : RecyclerView.Adapter<SelectedMembersAdapter.Holder>() {
    val items = mutableListOf<ChatUser>()

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun addItem(user: ChatUser) {
        // A user whose userId is already in the list is not added a second time, but the list is
        // still redrawn.
        if (items.none { it.userId == user.userId }) items.add(user)
        notifyDataSetChanged()
    }

    fun removeItem(user: ChatUser) {
        // Removes every entry with that userId, not only the instance that was passed in.
        items.removeAll { it.userId == user.userId }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply { setPadding(16, 8, 16, 8) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val user = items[position]
        holder.text.text = user.username
        holder.text.setOnClickListener { onRemove(user) }
    }
}
