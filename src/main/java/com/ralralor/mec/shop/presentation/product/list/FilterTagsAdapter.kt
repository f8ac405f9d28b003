package com.ralralor.mec.shop.presentation.product.list

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.FacetItem
import com.ralralor.mec.R

/**
 * The row over the product list: the sort and filter buttons, then a tag for each facet applied (a tap
 * takes it off). The filter button opens the category filter for a list opened from a category
 * ([isComingFromCategory]), else the product filter.
 */
class FilterTagsAdapter(private val isComingFromCategory: Boolean?) : RecyclerView.Adapter<FilterTagsAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    var onFacetRemoved: ((Int) -> Unit)? = null
    var onFilterRemoved: ((FacetItem) -> Unit)? = null
    var onSortClick: (() -> Unit)? = null
    /** Whether the category filter is asked for. */
    var onFilterClick: ((Boolean) -> Unit)? = null

    private val buttons = mutableListOf<ProductListFragment.FilterTag>()
    private val tags = mutableListOf<ProductListFragment.FilterTag.FacetTag>()

    fun setButtons(items: List<ProductListFragment.FilterTag>) {
        buttons.clear()
        buttons.addAll(items)
        notifyDataSetChanged()
    }

    /** Puts [button] in the place of the button of its kind. */
    fun updateButton(button: ProductListFragment.FilterTag) {
        val index = buttons.indexOfFirst { it::class == button::class }
        if (index < 0) return
        buttons[index] = button
        notifyItemChanged(index)
    }

    fun submit(facets: List<FacetItem>) {
        tags.clear()
        facets.mapTo(tags) { ProductListFragment.FilterTag.FacetTag(it) }
        notifyDataSetChanged()
    }

    private fun item(position: Int) = if (position < buttons.size) buttons[position] else tags[position - buttons.size]

    override fun getItemCount() = buttons.size + tags.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(24, 16, 24, 16)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val context = holder.text.context
        when (val item = item(position)) {
            is ProductListFragment.FilterTag.SortButton -> {
                holder.text.text = context.getString(R.string.shop_sort)
                holder.text.isSelected = item.isChecked == true
                holder.text.setOnClickListener { onSortClick?.invoke() }
            }
            is ProductListFragment.FilterTag.FilterButton -> {
                holder.text.text = context.getString(R.string.shop_filter_count, item.count)
                holder.text.setOnClickListener { onFilterClick?.invoke(isComingFromCategory == true) }
            }
            is ProductListFragment.FilterTag.FacetTag -> {
                holder.text.text = "${item.filterFacetItem.labelText} ✕"
                holder.text.setOnClickListener { onFilterRemoved?.invoke(item.filterFacetItem) }
            }
        }
    }
}
