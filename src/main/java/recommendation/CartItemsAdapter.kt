/*
 * Shows a cart's items as rows built in code, each a stretching label followed by a take-one-off
 * and an add-one button. bindCart replaces the whole list from a ShoppingCartItem and redraws
 * every row. Clicks go up through three optional listeners set by the setters, each handed the
 * row's item; a listener that was never set makes its click do nothing. The adapter keeps no
 * quantities of its own, so a changed cart must be bound again before the rows show it.
 */
package recommendation

import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem
import com.ralralor.core.domain.model.shop.cart.ShoppingItem
import com.ralralor.mec.R

/** The cart's items in the recommendations panel: name and quantity, with buttons to take one off or add one. */
class CartItemsAdapter : RecyclerView.Adapter<CartItemsAdapter.Holder>() {

    class Holder(val row: LinearLayout, val name: TextView, val decrease: Button, val increase: Button) : RecyclerView.ViewHolder(row) {
        companion object {
            /** A cart row: the name, then buttons to take one off and to add one (the cart screen's rows too). */
            fun create(parent: ViewGroup): Holder {
                // The row lays out horizontally, LinearLayout's default, so the label and both
                // buttons sit side by side; the padding is in raw pixels.
                val row = LinearLayout(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    setPadding(24, 8, 24, 8)
                }
                val name = TextView(parent.context)
                val decrease = Button(parent.context).apply { text = "−" }
                val increase = Button(parent.context).apply { text = "+" }
                // A width of 0 with weight 1 gives the label all the space the two buttons leave.
                row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                row.addView(decrease)
                row.addView(increase)
                return Holder(row, name, decrease, increase)
            }
        }
    }

    /**
     * Entries are nullable like the cart's own list and are kept as they come, so a null entry
     * still gets a row.
     */
    private val items = mutableListOf<ShoppingItem?>()
    private var onItemClick: ((ShoppingItem?) -> Unit)? = null
    private var onIncreaseClick: ((ShoppingItem?) -> Unit)? = null
    private var onDecreaseClick: ((ShoppingItem?) -> Unit)? = null

    fun bindCart(cart: ShoppingCartItem) {
        items.clear()
        // A null item list leaves the adapter empty instead of failing.
        items.addAll(cart.shoppingItems.orEmpty())
        notifyDataSetChanged()
    }

    fun setOnItemClick(listener: (ShoppingItem?) -> Unit) { onItemClick = listener }
    fun setOnIncreaseClick(listener: (ShoppingItem?) -> Unit) { onIncreaseClick = listener }
    fun setOnDecreaseClick(listener: (ShoppingItem?) -> Unit) { onDecreaseClick = listener }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder.create(parent)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // The quantity falls back to 0 when the item or its qty is null; the layout of the line
        // comes from shop_cart_item_line.
        holder.name.text = holder.row.context.getString(R.string.shop_cart_item_line, item?.name, item?.qty ?: 0)
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks.
        holder.name.setOnClickListener { onItemClick?.invoke(item) }
        holder.decrease.setOnClickListener { onDecreaseClick?.invoke(item) }
        holder.increase.setOnClickListener { onIncreaseClick?.invoke(item) }
    }
}
