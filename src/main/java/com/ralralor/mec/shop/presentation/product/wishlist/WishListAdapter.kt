package com.ralralor.mec.shop.presentation.product.wishlist

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.WishListItem
import com.ralralor.core.presentation.analytics.ProductListImpressionTracker
import com.ralralor.core.presentation.extensions.formatPrice

/**
 * The wishlist's products, name and price a row, each shown counting as an impression. A tap goes to
 * [Listener]; in selection mode rows are picked ("✓") for a removal or an add to the cart together.
 */
class WishListAdapter(private val tracker: ProductListImpressionTracker) : RecyclerView.Adapter<WishListAdapter.Holder>() {

    interface Listener {
        fun onItemClicked(product: Product?, position: Int)
    }

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val items = mutableListOf<WishListItem>()
    private val selected = sortedSetOf<Int>()
    private var selecting = false
    private var listener: Listener? = null
    private var showCartSheet: () -> Unit = {}
    private var showDialog: () -> Unit = {}

    fun setOnItemClickListener(listener: Listener) {
        this.listener = listener
    }

    /** What opens the cart from a row, and what shows a row's dialog. */
    fun setShowCartSheetAction(action: () -> Unit) {
        showCartSheet = action
    }

    fun setShowDialogAction(action: () -> Unit) {
        showDialog = action
    }

    fun setItems(items: List<WishListItem>) {
        this.items.clear()
        this.items.addAll(items)
        selected.clear()
        notifyDataSetChanged()
    }

    fun clear() = setItems(emptyList())

    fun getItem(position: Int): WishListItem? = items.getOrNull(position)

    fun toggleSelectionMode() {
        selecting = !selecting
        notifyDataSetChanged()
    }

    /** Picks or drops the row at [position]; false outside selection mode. */
    fun toggleSelection(position: Int): Boolean {
        if (!selecting || position !in items.indices) return false
        if (!selected.remove(position)) selected.add(position)
        notifyItemChanged(position)
        return true
    }

    fun clearSelection() {
        selected.clear()
        notifyDataSetChanged()
    }

    fun getSelectedCount() = selected.size

    fun getSelectedProducts(): List<Product> = selected.mapNotNull { items[it].product }

    fun getSelectedSkus(): List<String> = getSelectedProducts().mapNotNull { it.sku }

    /** The picked products' price together, with their currency. */
    fun getSelectedTotal(): String = getSelectedProducts().sumOf { it.chargePrice() }.formatPrice(getSelectedProducts().firstOrNull()?.currency)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(32, 24, 32, 24)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val product = items[position].product
        val mark = if (selecting) (if (position in selected) "✓ " else "○ ") else ""
        holder.text.text = "$mark${product?.name.orEmpty()}  ${product?.actualPrice?.formatPrice(product.currency).orEmpty()}"
        holder.text.setOnClickListener { listener?.onItemClicked(product, holder.bindingAdapterPosition) }
        product?.let(tracker::addImpression)
    }
}
