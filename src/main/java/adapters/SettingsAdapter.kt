/*
 * Lists settings rows as platform one-line list items, each showing its title and running its own
 * action when tapped. setItems keeps the caller's list as it is, without copying it, and redraws
 * all rows.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import items.SettingsItem

/** The settings rows: a title each; a tap runs the row's action. */
class SettingsAdapter : RecyclerView.Adapter<SettingsAdapter.Holder>() {
    private var items: List<SettingsItem> = emptyList()

    fun setItems(items: List<SettingsItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * The root of simple_list_item_1 is a TextView, which the cast relies on. Passing false leaves
     * attaching the row to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.setText(item.title)
        holder.title.setOnClickListener { item.action() }
    }

    class Holder(val title: TextView) : RecyclerView.ViewHolder(title)
}
