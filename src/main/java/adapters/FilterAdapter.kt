package adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The category filter's sections; picking one tells the selection listener (the one before, the one now). */
class FilterAdapter : RecyclerView.Adapter<FilterAdapter.Holder>() {

    /** A section: its [key], the page it shows ([type]; none for the facet page) and its title. */
    data class Item(val key: String, val type: String?, val titleRes: Int)

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val items = mutableListOf<Item>()
    private var selectedKey: String? = null
    private var listener: ((Item?, Item) -> Unit)? = null

    fun setOnSelectionChangedListener(listener: (Item?, Item) -> Unit) {
        this.listener = listener
    }

    /** Shows [filters] with the one of [selectedKey] picked (the first where none is). */
    fun submitFilters(filters: List<Item>, selectedKey: String) {
        items.clear()
        items.addAll(filters)
        selectFilter(selectedKey.takeIf { key -> filters.any { it.key == key } } ?: filters.firstOrNull()?.key ?: return)
    }

    fun selectFilter(key: String) {
        val old = items.firstOrNull { it.key == selectedKey }
        val item = items.firstOrNull { it.key == key } ?: return
        selectedKey = key
        notifyDataSetChanged()
        if (item != old) listener?.invoke(old, item)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(24, 24, 24, 24)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.setText(item.titleRes)
        holder.text.isSelected = item.key == selectedKey
        holder.text.setOnClickListener { selectFilter(item.key) }
    }
}
