/*
 * Shows search results as plain text rows built in code: submitProducts replaces the whole list
 * and redraws every row, and each bind both reports the product to the impression tracker and
 * wires the row's tap to the listener set last.
 */
package shopsearch

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.Product
import com.ralralor.core.presentation.analytics.ImpressionTracker
import com.ralralor.mec.R

/** The products a search found: name and price; a tap opens the product. Each product shown counts as an impression. */
class SearchResultsAdapter(private val tracker: ImpressionTracker) : RecyclerView.Adapter<SearchResultsAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val products = mutableListOf<Product>()
    private var onProductClick: ((String?, Product?) -> Unit)? = null

    fun setOnProductClickListener(listener: (String?, Product?) -> Unit) {
        onProductClick = listener
    }

    /**
     * A null list clears the results, the same as an empty one.
     */
    fun submitProducts(items: List<Product>?) {
        products.clear()
        products.addAll(items.orEmpty())
        notifyDataSetChanged()
    }

    override fun getItemCount() = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // These paddings are in pixels, not density-independent units.
        setPadding(32, 24, 32, 24)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val product = products[position]
        // Runs on every bind, so a product scrolled out of view and back is passed to the tracker
        // again.
        tracker.addImpression(product)
        // A product without a price shows 0.0, and one without a currency shows an empty string.
        holder.text.text = holder.text.context.getString(R.string.dynamic_price_line, product.name, product.actualPrice ?: 0.0, product.currency.orEmpty())
        holder.text.setOnClickListener { onProductClick?.invoke(product.sku, product) }
    }
}
