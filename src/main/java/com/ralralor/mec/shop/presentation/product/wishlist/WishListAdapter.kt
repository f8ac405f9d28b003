/*
 * Holds the rows and a set of selected positions. setItems replaces the rows, clears the selection
 * and records an impression for each product. Every selection getter is derived from those
 * positions, so they stay valid only until the next setItems.
 */
package com.ralralor.mec.shop.presentation.product.wishlist

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.WishListItem
import com.ralralor.core.presentation.analytics.ProductListImpressionTracker
import com.ralralor.core.presentation.extensions.formatAmount

/** The wishlist's rows: a product's name and price; in selection mode a tap selects a row and the selected rows are marked. */
class WishListAdapter(private val tracker: ProductListImpressionTracker) : RecyclerView.Adapter<WishListAdapter.Holder>() {

    interface Listener {
        fun onItemClicked(product: Product?, position: Int)
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val items = mutableListOf<WishListItem>()
    /**
     * Positions, not items. Insertion order is kept, so selected products come back in the order
     * they were tapped.
     */
    private val selected = linkedSetOf<Int>()
    private var selectionMode = false
    private var listener: Listener? = null
    private var showCartSheet: () -> Unit = {}
    private var showDialog: () -> Unit = {}

    fun setItems(list: List<WishListItem>) {
        items.clear()
        items.addAll(list)
        selected.clear()
        // One impression for each row that has a product; rows without a product are skipped.
        list.mapNotNull { it.product }.forEach(tracker::addImpression)
        notifyDataSetChanged()
    }

    fun clear() = setItems(emptyList())

    fun getItem(position: Int) = items.getOrNull(position)

    fun setOnItemClickListener(listener: Listener) { this.listener = listener }
    fun setShowCartSheetAction(action: () -> Unit) { showCartSheet = action }
    fun setShowDialogAction(action: () -> Unit) { showDialog = action }

    fun toggleSelectionMode() {
        selectionMode = !selectionMode
        // Every row is rebound when the mode flips.
        notifyDataSetChanged()
    }

    /** Selects or unselects the row at [position]; false where selection mode is off. */
    fun toggleSelection(position: Int): Boolean {
        if (!selectionMode) return false
        // If remove finds nothing, the position is added instead, so calling twice returns the row
        // to where it started.
        if (!selected.remove(position)) selected.add(position)
        notifyItemChanged(position)
        return true
    }

    fun clearSelection() {
        selected.clear()
        notifyDataSetChanged()
    }

    fun getSelectedCount() = selected.size

    /**
     * Positions past the end, and rows without a product, are dropped.
     */
    fun getSelectedProducts() = selected.mapNotNull { items.getOrNull(it)?.product }

    fun getSelectedSkus() = getSelectedProducts().mapNotNull { it.sku }

    /**
     * A null price counts as 0, and the currency is the first selected product's. With nothing
     * selected, the total is 0.0 with a null currency.
     */
    fun getSelectedTotal() = getSelectedProducts().sumOf { it.actualPrice ?: 0.0 }.formatAmount(getSelectedProducts().firstOrNull()?.currency)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(24, 24, 24, 24)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val product = items[position].product
        holder.text.text = "${product?.name}  ${(product?.actualPrice ?: 0.0).formatAmount(product?.currency)}"
        // Each row's background is redrawn on every bind from the selection set.
        holder.text.setBackgroundColor(if (position in selected) Color.parseColor("#BBDEFB") else Color.TRANSPARENT)
        // The position is read at click time, so a row that has moved reports where it is now.
        // Whether a click selects the row is left to the listener.
        holder.text.setOnClickListener { listener?.onItemClicked(product, holder.bindingAdapterPosition) }
    }
}
