/*
 * Shows facets as wrap-content text tags labelled by labelText. showTags, showFacets and
 * showSelected all replace the whole list in the same way. A tap passes the bound facet to the
 * listener from setFacetSelectionListener, if one is set.
 */
package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.FacetItem

/** The facets chosen on the product filter, as tags; tapping one hands it to the selection listener. */
class FilterAdapter : RecyclerView.Adapter<FilterAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * Cleared and refilled on each show call, so the adapter holds its own list, and later changes
     * to the caller's list do not appear until the next call.
     */
    private val tags = mutableListOf<FacetItem>()
    private var listener: ((FacetItem?) -> Unit)? = null

    fun setFacetSelectionListener(listener: (FacetItem?) -> Unit) {
        this.listener = listener
    }

    fun showTags(facets: List<FacetItem>) {
        tags.clear()
        tags.addAll(facets)
        notifyDataSetChanged()
    }

    fun showFacets(facets: List<FacetItem>) = showTags(facets)

    fun showSelected(facets: List<FacetItem>) = showTags(facets)

    override fun getItemCount() = tags.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(24, 16, 24, 16)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val facet = tags[position]
        holder.text.text = facet.labelText
        holder.text.setOnClickListener { listener?.invoke(facet) }
    }
}
