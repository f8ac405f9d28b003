/*
 * Shows each cart line as one text row of quantity and name; setItems replaces the list and
 * redraws every row.
 */
package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.cart.ShoppingItem

/** The cart's lines at the payment step: name and quantity. */
class CartItemsAdapter : RecyclerView.Adapter<CartItemsAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var items: List<ShoppingItem> = emptyList()

    fun setItems(list: List<ShoppingItem>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        setPadding(32, 16, 32, 16)
    })

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // A missing quantity shows as 1 and a missing name as empty, e.g. qty null and name
        // "Mouse" give "1 × Mouse".
        holder.text.text = "${items[position].qty ?: 1} × ${items[position].name.orEmpty()}"
    }
}
