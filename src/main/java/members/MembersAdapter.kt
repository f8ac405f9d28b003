/*
 * Holds its own copy of the header and member rows, replaced whole by submitItems, and shows each
 * in a padded text view. The click listeners come through setters and default to doing nothing.
 * Each row's handler routes to the header or member listener by its item type.
 */
package members

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.social.ChatGroupMembersItemType
import com.ralralor.core.domain.model.social.ChatGroupMembersModel

/** A group's members under their header (its label), one row each (the admin marked); a tap on a row calls its listener. */
class MembersAdapter : RecyclerView.Adapter<MembersAdapter.Holder>() {
    private val items = mutableListOf<ChatGroupMembersModel>()
    private var onHeaderClick: (ChatGroupMembersModel) -> Unit = {}
    private var onMemberClick: (ChatGroupMembersModel) -> Unit = {}

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun setOnHeaderClickListener(listener: (ChatGroupMembersModel) -> Unit) { onHeaderClick = listener }

    fun setOnMemberClickListener(listener: (ChatGroupMembersModel) -> Unit) { onMemberClick = listener }

    fun submitItems(members: List<ChatGroupMembersModel>) {
        items.clear()
        items.addAll(members)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The item type's ordinal is the view type. Every type gets the same text view, so this only
     * keeps header and member holders apart when recycled.
     */
    override fun getItemViewType(position: Int) = items[position].itemType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply { setPadding(32, 16, 32, 16) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val header = item.itemType == ChatGroupMembersItemType.HEADER
        val context = holder.text.context
        // A header shows the fixed members label, not its name. An admin's name is formatted into
        // the admin string.
        holder.text.text = when {
            header -> context.getString(com.ralralor.mec.R.string.chat_group_details_members)
            item.isAdmin -> context.getString(com.ralralor.mec.R.string.chat_group_details_admin, item.name)
            else -> item.name
        }
        holder.text.setOnClickListener { if (header) onHeaderClick(item) else onMemberClick(item) }
    }
}
