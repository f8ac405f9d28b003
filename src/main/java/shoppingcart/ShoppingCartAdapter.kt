/*
 * Shows the cart's lines in rows using CartItemsAdapter's Holder, keeping its own copy of the
 * lines and a set of selected positions. submitCart replaces the lines, clears the selection and
 * reports each line's product to the impression tracker. The selection helpers map positions back
 * to lines for SKUs, ids and a currency-formatted total. Row taps, plus and minus go to callbacks
 * set from outside, and selection mode disables plus and minus.
 */
package shoppingcart

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem
import com.ralralor.core.domain.model.shop.cart.ShoppingItem
import com.ralralor.core.presentation.analytics.ProductListImpressionTracker
import com.ralralor.core.presentation.extensions.formatAmount
import com.ralralor.mec.R
import recommendation.CartItemsAdapter.Holder

/**
 * The cart screen's lines: name, quantity and price, with buttons to take one off or add one. In selection mode a tap
 * selects a line (its position handed to the item click) and the selected lines are marked.
 */
class ShoppingCartAdapter(private val tracker: ProductListImpressionTracker) : RecyclerView.Adapter<Holder>() {

    private var cart: ShoppingCartItem? = null
    private val items = mutableListOf<ShoppingItem?>()
    /**
     * Holds positions, not ids, so entries refer to the current order of items; a new cart clears
     * them.
     */
    private val selected = linkedSetOf<Int>()
    private var selectionMode = false
    /**
     * The defaults do nothing, so taps before a listener is set are ignored.
     */
    private var onItemClick: (String?, Double?, Int, String?) -> Unit? = { _, _, _, _ -> null }
    private var onIncrease: (ShoppingItem?) -> Unit? = { null }
    private var onDecrease: (ShoppingItem?) -> Unit? = { null }
    /**
     * Slots 0, 1 and 2 hold the first, second and third flag setters.
     */
    private val flagSetters = arrayOfNulls<(Boolean) -> Unit>(3)

    fun submitCart(cart: ShoppingCartItem) {
        this.cart = cart
        items.clear()
        // Null lines are kept so positions match the cart's list; binding shows them with zero
        // quantity and price.
        items.addAll(cart.shoppingItems.orEmpty())
        selected.clear()
        // Each non-null line's product is reported when the cart is submitted, before any row is
        // drawn.
        cart.shoppingItems.orEmpty().mapNotNull { it?.product }.forEach(tracker::addImpression)
        notifyDataSetChanged()
    }

    fun getCart() = cart

    /**
     * Null both for a position out of range and for a null line.
     */
    fun getItemAt(position: Int) = items.getOrNull(position)

    fun setOnItemClick(listener: (String?, Double?, Int, String?) -> Unit?) { onItemClick = listener }
    fun setOnIncrease(listener: (ShoppingItem?) -> Unit?) { onIncrease = listener }
    fun setOnDecrease(listener: (ShoppingItem?) -> Unit?) { onDecrease = listener }
    fun setFirstFlagSetter(setter: (Boolean) -> Unit) { flagSetters[0] = setter }
    fun setSecondFlagSetter(setter: (Boolean) -> Unit) { flagSetters[1] = setter }
    fun setThirdFlagSetter(setter: (Boolean) -> Unit) { flagSetters[2] = setter }

    /** The presenter's switch, check and toggle (CartFlagSetterOne/Two/Three): the lines are drawn again. */
    fun onSwitchChanged(on: Boolean) = notifyDataSetChanged()

    fun onCheckChanged(on: Boolean) = notifyDataSetChanged()

    fun onToggleChanged(on: Boolean) = notifyDataSetChanged()

    /**
     * Redraws all rows so the button states follow the new mode; the selection set is kept.
     */
    fun toggleSelectionMode() {
        selectionMode = !selectionMode
        notifyDataSetChanged()
    }

    fun toggleSelection(position: Int) {
        // remove returns false when the position was not selected, so one call flips it either
        // way.
        if (!selected.remove(position)) selected.add(position)
        // Only that row is redrawn, since a selection change alters only its background.
        notifyItemChanged(position)
    }

    fun clearSelection() {
        selected.clear()
        notifyDataSetChanged()
    }

    /** Selects the lines of [itemIds]. */
    fun updateSelectedItems(itemIds: List<String>) {
        // Adds to the current selection without clearing it; a null line or item id never matches.
        items.forEachIndexed { i, item -> if (item?.itemId in itemIds) selected.add(i) }
        notifyDataSetChanged()
    }

    fun getSelectedCount() = selected.size

    /**
     * Positions past the end of the list are dropped rather than failing.
     */
    private fun selectedItems() = selected.mapNotNull { items.getOrNull(it) }

    fun getSelectedSkus() = selectedItems().mapNotNull { it.sku }

    fun getSelectedItemIds() = selectedItems().mapNotNull { it.itemId }

    /** The selected lines' total, with the cart's currency. */
    fun getSelectedTotal() = selectedItems().sumOf { (it.price ?: 0.0) * (it.qty ?: 0) }.formatAmount(cart?.totalsData?.baseCurrencyCode)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder.create(parent)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // For example, qty 2 at price 10.5 fills the row string with 2 and 10.5 formatted in the
        // cart's currency; a null line fills in 0 and 0.0.
        holder.name.text = holder.row.context.getString(
            R.string.shop_cart_row, item?.name, item?.qty ?: 0, (item?.price ?: 0.0).formatAmount(cart?.totalsData?.baseCurrencyCode)
        )
        // Set on every bind, so a recycled row never keeps another row's highlight.
        holder.row.setBackgroundColor(if (position in selected) Color.parseColor("#BBDEFB") else Color.TRANSPARENT)
        // In selection mode only the row tap stays active; both quantity buttons are disabled.
        holder.decrease.isEnabled = !selectionMode
        holder.increase.isEnabled = !selectionMode
        // Reads the holder's position at tap time, so a row moved since binding reports where it
        // is now; the price is passed raw, not formatted.
        holder.row.setOnClickListener { onItemClick(item?.sku, item?.price, holder.bindingAdapterPosition, item?.productType) }
        // A tap on the name counts as a tap on the row.
        holder.name.setOnClickListener { holder.row.performClick() }
        holder.decrease.setOnClickListener { onDecrease(item) }
        holder.increase.setOnClickListener { onIncrease(item) }
    }
}
