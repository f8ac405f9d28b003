package kp

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import mo.BadgeItem

/** The user's earned badges in their order, each name in its group's colour. */
class EarnedBadgeAdapter : RecyclerView.Adapter<EarnedBadgeAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var badges: List<BadgeItem> = emptyList()

    /** Replaces the badges; a missing list shows none. */
    fun setItems(items: List<BadgeItem>?) {
        badges = items.orEmpty().sortedBy { it.order }
        notifyDataSetChanged()
    }

    override fun getItemCount() = badges.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply { setPadding(32, 16, 32, 16) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = badges[position].name
        holder.text.setTextColor(badges[position].groupColor)
    }
}
