/*
 * Holds the recommended products in items and draws each as a code-built row with a label and one
 * button. setProducts replaces the list, while updateProduct and removeItem first find a single
 * entry and then redraw or remove only that row. The add button calls the add-to-cart listener
 * with the product's SKU and, only for configurable products, its variants. Once a product is
 * marked as added as a recommendation, its button shows the added text and is disabled.
 */
package recommendation

import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.domain.model.shop.ProductVariant
import com.ralralor.mec.R

/** The products recommended with the one just added: name, price and a button to add each (shown as added once in the cart). */
class RecommendedProductsAdapter : RecyclerView.Adapter<RecommendedProductsAdapter.Holder>() {

    class Holder(val row: LinearLayout, val name: TextView, val add: Button) : RecyclerView.ViewHolder(row)

    /**
     * The list is public and mutable; changes made to it directly skip the notify calls the
     * methods here make.
     */
    val items = mutableListOf<Product>()
    private var onAddToCart: ((String?, List<ProductVariant>?) -> Unit)? = null
    private var onSelectionChange: ((String?, Boolean) -> Unit)? = null
    private var onProductClick: ((String?) -> Unit)? = null
    private var onCheckoutClick: ((String?, Product) -> Unit)? = null
    private var onExploreClick: (() -> Unit)? = null
    private var onMoreClick: (() -> Unit)? = null

    fun setProducts(products: MutableList<Product>) {
        items.clear()
        items.addAll(products)
        notifyDataSetChanged()
    }

    /** Shows [product]'s new state in its row. */
    fun updateProduct(product: Product) {
        // Matching is by SKU, not equality, so a fresh copy with changed fields replaces the
        // stored entry; the first match wins, and an unknown SKU changes nothing.
        val at = items.indexOfFirst { it.sku == product.sku }
        if (at < 0) return
        items[at] = product
        notifyItemChanged(at)
    }

    fun removeItem(product: Product) {
        // Unlike updateProduct, this finds the entry by equals, so the product passed must equal
        // the stored one; with no match nothing happens.
        val at = items.indexOf(product)
        if (at < 0) return
        items.removeAt(at)
        notifyItemRemoved(at)
    }

    fun setOnAddToCartClick(listener: (String?, List<ProductVariant>?) -> Unit) { onAddToCart = listener }
    fun setOnSelectionChange(listener: (String?, Boolean) -> Unit) { onSelectionChange = listener }
    fun setOnProductClick(listener: (String?) -> Unit) { onProductClick = listener }
    fun setOnCheckoutClick(listener: (String?, Product) -> Unit) { onCheckoutClick = listener }
    fun setOnExploreClick(listener: () -> Unit) { onExploreClick = listener }
    fun setOnMoreClick(listener: () -> Unit) { onMoreClick = listener }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val row = LinearLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(24, 16, 24, 16)
        }
        val name = TextView(parent.context)
        val add = Button(parent.context)
        row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(add)
        return Holder(row, name, add)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val product = items[position]
        val context = holder.row.context
        // A missing price is shown as 0.0 and a missing currency as empty text, formatted by
        // dynamic_price_line.
        holder.name.text = context.getString(R.string.dynamic_price_line, product.name, product.actualPrice ?: 0.0, product.currency.orEmpty())
        holder.add.setText(if (product.addedAsRecommendedProduct) R.string.shop_recommendation_added else R.string.shop_recommendation_add)
        holder.add.isEnabled = !product.addedAsRecommendedProduct
        // takeIf passes null instead of the variants for a product that is not configurable, so
        // the listener can tell the two cases apart.
        holder.add.setOnClickListener { onAddToCart?.invoke(product.sku, product.variants.takeIf { product.isConfigurable() }) }
        // A tap on the name passes only the SKU, not the product.
        holder.name.setOnClickListener { onProductClick?.invoke(product.sku) }
    }
}
