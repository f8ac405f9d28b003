/*
 * Shows a replaceable list of notifications and keeps each row's selection on the Notification
 * object itself, so selected() reads it back by filtering the list. A tap runs doAction only while
 * nothing is selected. Once any row is selected, taps and long presses both toggle, and each
 * toggle redraws only that row and reports its new state.
 */
package notifications

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.account.Notification
import com.ralralor.mec.R
import xk.ItemNotificationBinding

/**
 * The notifications, unread ones in bold. A long press selects a row (a tap does too while any is selected) and
 * [onSelectionChanged] hears whether it is now selected; a tap otherwise runs [doAction].
 */
class NotificationAdapter(
    private val onSelectionChanged: (Boolean) -> Unit,
    private val doAction: (Notification) -> Unit
) : RecyclerView.Adapter<NotificationAdapter.Holder>() {
    private val items = mutableListOf<Notification>()

    /**
     * The selection flags travel with the objects given, so a new list made of the same objects
     * keeps its selection.
     */
    fun submit(list: List<Notification>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() = submit(emptyList())

    fun getItem(position: Int) = items[position]

    fun selected() = items.filter { it.isSelected }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_notification, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.binding.run {
            textViewTitle.text = item.title
            // isRead is nullable, and only true gives normal weight, so an unknown state shows
            // bold like an unread one.
            textViewTitle.setTypeface(null, if (item.isRead == true) Typeface.NORMAL else Typeface.BOLD)
            textViewContent.text = item.content
            root.isActivated = item.isSelected
            // selected() is checked at tap time, not bind time, so a row bound before the first
            // selection still switches to toggling.
            root.setOnClickListener { if (selected().isEmpty()) doAction(item) else toggle(holder) }
            root.setOnLongClickListener { toggle(holder); true }
        }
    }

    private fun toggle(holder: Holder) {
        // The position is read at tap time. For a row no longer in the adapter it is -1, getOrNull
        // gives null and the tap is dropped.
        val item = items.getOrNull(holder.bindingAdapterPosition) ?: return
        item.isSelected = !item.isSelected
        notifyItemChanged(holder.bindingAdapterPosition)
        onSelectionChanged(item.isSelected)
    }

    class Holder(val binding: ItemNotificationBinding) : RecyclerView.ViewHolder(binding.root)
}
