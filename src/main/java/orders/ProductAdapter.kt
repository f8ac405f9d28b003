package orders

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.order.ProductItem

/** The rows of an order's items (name, quantity, SKU); a tap hands the item on, to track its shipment. */
class ProductAdapter : RecyclerView.Adapter<ProductAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var products: List<ProductItem> = emptyList()
    private var onClick: (ProductItem) -> Unit = {}

    fun setOnItemClickListener(listener: (ProductItem) -> Unit) {
        onClick = listener
    }

    /** [isShippingPartial]: the items are shipped apart, each with its own tracking. */
    fun update(products: List<ProductItem>, isShippingPartial: Boolean?) {
        this.products = products
        notifyDataSetChanged()
    }

    override fun getItemCount() = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val product = products[position]
        holder.text.text = "${product.name} × ${product.qtyOrdered ?: 1}\n${product.sku}"
        holder.text.setOnClickListener { onClick(product) }
    }
}
