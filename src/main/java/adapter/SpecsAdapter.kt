/*
 * Shows a list of maps as text rows, reading each map's "label" and "value" keys and joining them
 * with a colon. setItems replaces the list and redraws all rows, and a null list shows nothing.
 */
package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A PC part's specifications, a row each (label: value). */
class SpecsAdapter : RecyclerView.Adapter<SpecsAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var items = listOf<Map<String, String>>()

    fun setItems(items: List<Map<String, String>>?) {
        this.items = items.orEmpty()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(24, 8, 24, 8)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A missing key prints as empty, so a map without "value" shows "Label: ".
        holder.text.text = "${items[position]["label"].orEmpty()}: ${items[position]["value"].orEmpty()}"
    }
}
