/*
 * Shows a list whose view type is the item type's ordinal. MEMBER rows get a CheckBox, and every
 * other row gets a plain TextView showing the pick-admin prompt. Checking a member sets isChecked
 * only on that model and clears the rest, tells the listener, then redraws on a later frame.
 * Unchecking does nothing, so tapping the checked member doesn't clear the choice.
 */
package adapters

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.social.ChatGroupMembersItemType
import com.ralralor.core.domain.model.social.ChatGroupMembersModel

/** A group's members under their header, one to pick (the new admin): checking a member unchecks the others. */
class ChatGroupMembersAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<ChatGroupMembersModel>()
    private var onCheck: (ChatGroupMembersModel) -> Unit = {}

    class Holder(view: TextView) : RecyclerView.ViewHolder(view)

    fun observeItemCheck(listener: (ChatGroupMembersModel) -> Unit) {
        onCheck = listener
    }

    fun updateWith(members: List<ChatGroupMembersModel>) {
        items.clear()
        items.addAll(members)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].itemType.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(if (viewType == ChatGroupMembersItemType.MEMBER.ordinal) CheckBox(parent.context) else TextView(parent.context))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView as TextView
        view.setPadding(32, 16, 32, 16)
        if (view !is CheckBox) return view.setText(com.ralralor.mec.R.string.leave_group_pick_admin)
        // The old listener is removed before isChecked is set, so binding a recycled box doesn't
        // fire a handler left over from the previous member.
        view.setOnCheckedChangeListener(null)
        view.text = item.name
        view.isChecked = item.isChecked
        view.setOnCheckedChangeListener { _, checked ->
            if (!checked) return@setOnCheckedChangeListener
            // Identity, not equality, decides which model stays checked.
            items.forEach { it.isChecked = it === item }
            onCheck(item)
            // Posted to the view instead of run at once, so the list isn't redrawn from inside the
            // box's own change callback.
            view.post { notifyDataSetChanged() }
        }
    }
}
