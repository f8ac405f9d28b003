/*
 * Binds a plain list of products to rows built in code, each with a three-line text for name and
 * price and a wishlist checkbox. submit replaces the list in place. Taps, long presses and
 * checkbox changes go to the callbacks the screen assigns, and every bind reports its product to
 * the impression tracker.
 */
package catalog

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.presentation.analytics.ImpressionTracker
import com.ralralor.mec.R

/**
 * The product list's grid: each product's name and price, and its wishlist toggle. A tap hands on the
 * product's SKU, a long press the product; each product shown counts as an impression.
 */
class ProductListAdapter(private val impressionTracker: ImpressionTracker) : RecyclerView.Adapter<ProductListAdapter.Holder>() {

    class Holder(val row: LinearLayout, val text: TextView, val wishlist: CheckBox) : RecyclerView.ViewHolder(row)

    var onProductClick: ((String?, String?) -> Unit)? = null
    var onProductLongClick: ((Product) -> Unit)? = null
    var onWishlistToggle: ((Product?) -> Unit)? = null
    var onFilterClick: (() -> Unit)? = null
    var onSortClick: (() -> Unit)? = null

    /**
     * The adapter keeps its own list: submit clears it and refills it, so later changes to the
     * caller's list do not show here.
     */
    private val products = mutableListOf<Product>()

    fun submit(items: List<Product>) {
        products.clear()
        products.addAll(items)
    }

    override fun getItemCount() = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        val text = TextView(context).apply { minLines = 3 }
        val wishlist = CheckBox(context).apply { setText(R.string.shop_label_view_wishlist) }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(24, 48, 24, 48)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(text)
            addView(wishlist)
        }
        return Holder(row, text, wishlist)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val product = products[position]
        // This runs on every bind, including a row scrolled back into view.
        impressionTracker.addImpression(product)
        // A missing price shows as 0.0 and a missing currency as empty text.
        holder.text.text = holder.text.context.getString(R.string.dynamic_price_line, product.name, product.actualPrice ?: 0.0, product.currency.orEmpty())
        holder.row.setOnClickListener { onProductClick?.invoke(product.sku, null) }
        // Returning true consumes the long press, so no ordinary click follows it.
        holder.row.setOnLongClickListener { onProductLongClick?.invoke(product); true }
        // The old listener is removed before isChecked is set, so a recycled row does not fire the
        // previous product's toggle while it is being rebound.
        holder.wishlist.setOnCheckedChangeListener(null)
        holder.wishlist.isChecked = product.wishListed == true
        holder.wishlist.setOnCheckedChangeListener { _, checked ->
            product.wishListed = checked
            onWishlistToggle?.invoke(product)
        }
    }
}
