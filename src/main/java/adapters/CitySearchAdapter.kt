/*
 * Lists cities through TextRowsAdapter and keeps the full list aside for filtering. setItems
 * stores every city given and shows them. The filter keeps names containing the trimmed query,
 * ignoring case, and shows those matches without replacing the stored list.
 */
package adapters

import android.widget.Filter
import android.widget.Filterable
import com.ralralor.core.domain.model.shop.AddressCity

/** Delivery cities, each with its estimate; the filter keeps those whose name holds the query. A tap picks one. */
class CitySearchAdapter(private val onPick: (AddressCity) -> Unit) : TextRowsAdapter<AddressCity>(), Filterable {

    private var all: List<AddressCity> = emptyList()

    override fun setItems(newItems: List<AddressCity>) {
        all = newItems
        super.setItems(newItems)
    }

    override fun label(item: AddressCity) = "${item.name} · ${item.estimatedDays.orEmpty()} days (${item.deliveryDate.orEmpty()})"

    override fun onPicked(item: AddressCity) = onPick(item)

    override fun getFilter() = object : Filter() {
        override fun performFiltering(query: CharSequence?) = FilterResults().apply {
            // A null or blank query trims to empty, which every name contains, so all cities come
            // back.
            values = all.filter { it.name.contains(query?.trim() ?: "", ignoreCase = true) }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(query: CharSequence?, results: FilterResults) = super@CitySearchAdapter.setItems(results.values as List<AddressCity>)
    }
}
