/*
 * Shows a list of address parts, one name per row, and narrows it as the user types. submitItems
 * sets both the full list and the shown list and redraws. The Filter builds a new shown list from
 * the full list, keeping names that contain the query, ignoring case. publishResults swaps that
 * list in and redraws. A tap hands the bound part to onSelected.
 */
package adapter

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.AddressPart

/** The cities, districts or countries to pick from, narrowed by their name as the user types ([getFilter]); a tap hands the part to [onSelected]. */
class AddressPartAdapter(private val onSelected: (AddressPart) -> Unit) : RecyclerView.Adapter<AddressPartAdapter.Holder>(), Filterable {

    /**
     * The source list that every filter pass starts from, so each keystroke narrows the full list
     * rather than the previous result.
     */
    private var all: List<AddressPart> = emptyList()
    private var shown: List<AddressPart> = emptyList()

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun submitItems(items: MutableList<AddressPart>) {
        all = items
        shown = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        setPadding(32, 24, 32, 24)
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun getItemCount() = shown.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val part = shown[position]
        holder.text.text = part.name
        holder.text.setOnClickListener { onSelected(part) }
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(query: CharSequence?) = FilterResults().apply {
            // A null or blank query keeps every part; otherwise the query is trimmed first, e.g. "
            // ab " becomes "ab" and matches "Cabo".
            values = all.filter { query.isNullOrBlank() || it.name.contains(query.trim(), ignoreCase = true) }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(query: CharSequence?, results: FilterResults?) {
            // If there are no results, or their values are not a list, the whole list is shown
            // again.
            shown = results?.values as? List<AddressPart> ?: all
            notifyDataSetChanged()
        }
    }
}
