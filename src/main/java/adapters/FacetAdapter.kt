/*
 * Shows facet items as wrap-width tag rows labelled with labelText, and a tap passes that facet to
 * the listener. submitItems replaces the list, while addItem grows it at the end and animates only
 * the new row. The adapter remembers the RecyclerView it is attached to so scrollToItem can move
 * it; before attachment, that call does nothing.
 */
package adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.FacetItem

/** The facets chosen on the category filter, as tags; tapping one hands it to the click listener. */
class FacetAdapter : RecyclerView.Adapter<FacetAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val items = mutableListOf<FacetItem>()
    private var listener: ((FacetItem?) -> Unit)? = null
    private var recyclerView: RecyclerView? = null

    fun setOnItemClickListener(listener: (FacetItem?) -> Unit) {
        this.listener = listener
    }

    /**
     * Returns a copy, so callers can't change the adapter's list without a notify.
     */
    fun getItems(): List<FacetItem> = items.toList()

    fun submitItems(facets: List<FacetItem>) {
        items.clear()
        items.addAll(facets)
        notifyDataSetChanged()
    }

    fun addItem(facet: FacetItem) {
        items.add(facet)
        // After the add, the new item sits at the last index, size minus one.
        notifyItemInserted(items.size - 1)
    }

    fun scrollToItem(index: Int) {
        // Negative indices, such as -1 from a failed indexOf, are ignored.
        if (index >= 0) recyclerView?.scrollToPosition(index)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(24, 16, 24, 16)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val facet = items[position]
        holder.text.text = facet.labelText
        holder.text.setOnClickListener { listener?.invoke(facet) }
    }
}
