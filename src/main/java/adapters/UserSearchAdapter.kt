package adapters

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import model.ChatUser

/** The users found to chat with, each with a box to pick them; [onChecked] hears each pick. */
class UserSearchAdapter(private val onChecked: (ChatUser, Boolean) -> Unit) : RecyclerView.Adapter<UserSearchAdapter.Holder>() {
    val items = mutableListOf<ChatUser>()

    class Holder(val box: CheckBox) : RecyclerView.ViewHolder(box)

    fun setItems(users: List<ChatUser>) {
        items.clear()
        items.addAll(users)
        notifyDataSetChanged()
    }

    fun clear() = items.clear()

    /** Shows [user] again in the row of the same user. */
    fun updateItem(user: ChatUser?) {
        val index = items.indexOfFirst { it.userId == user?.userId }
        if (user != null && index >= 0) {
            items[index] = user
            notifyItemChanged(index)
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(CheckBox(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val user = items[position]
        holder.box.setOnCheckedChangeListener(null)
        holder.box.text = user.username
        holder.box.isChecked = user.isSelected
        holder.box.setOnCheckedChangeListener { _, checked -> onChecked(user, checked) }
    }
}
