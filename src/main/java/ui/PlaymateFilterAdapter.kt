/*
 * Rows are plain TextViews built in code rather than inflated, with an optional flag drawn at the
 * start of the text. submitItems copies the given items into the adapter's own list, so later
 * changes to the caller's list do not show.
 */
package ui

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.playmate.PlaymateFilterItem

/** The playmate filter sheet's rows (languages, or a game's servers), each with its flag; a tap hands the row's item on. */
class PlaymateFilterAdapter(private val onClick: (PlaymateFilterItem) -> Unit) : RecyclerView.Adapter<PlaymateFilterAdapter.Holder>() {
    /**
     * Owned by the adapter: cleared and refilled only by submitItems.
     */
    private val items = mutableListOf<PlaymateFilterItem>()

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun submitItems(list: List<PlaymateFilterItem>?) {
        items.clear()
        items.addAll(list.orEmpty())
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // These padding and drawable-padding values are raw pixels, not dp.
        setPadding(32, 24, 32, 24)
        compoundDrawablePadding = 16
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = item.itemName
        // A null countryFlag becomes 0, which leaves the start drawable empty.
        holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(item.countryFlag ?: 0, 0, 0, 0)
        holder.text.setOnClickListener { onClick(item) }
    }
}
