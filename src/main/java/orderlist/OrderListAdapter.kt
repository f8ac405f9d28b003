/*
 * Binds paged orders, which may be null placeholders, to rows, leaving each field empty when its
 * value is missing. DIFF tells the paging list which rows hold the same order, matched by
 * entityId, and redraws a row only when the order itself differs.
 */
package orderlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.order.OrderItem
import com.ralralor.core.presentation.extensions.formatPrice
import com.ralralor.mec.R
import xk.ItemListOrderBinding

/** One row an order: its number, status, date and total; a tap hands the order on. */
class OrderListAdapter(private val onClick: (OrderItem?) -> Unit) :
    PagingDataAdapter<OrderItem, OrderListAdapter.Holder>(DIFF) {

    class Holder(val binding: ItemListOrderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_list_order, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val order = getItem(position)
        holder.binding.orderNumberText.text = order?.incrementId
        /**
         * displayStatus is passed to getString, so it holds a string resource id, resolved with
         * the row's context.
         */
        holder.binding.statusText.text = order?.displayStatus?.let { holder.itemView.context.getString(it) }
        /**
         * Only the first ten characters of createdAt are shown, and a shorter string is shown
         * whole.
         */
        holder.binding.dateText.text = order?.createdAt?.take(10)
        /**
         * The price is formatted in the order's own currency.
         */
        holder.binding.totalText.text = order?.grandTotal?.formatPrice(order.orderCurrencyCode)
        /**
         * A placeholder row passes null to onClick.
         */
        holder.itemView.setOnClickListener { onClick(order) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<OrderItem>() {
            override fun areItemsTheSame(old: OrderItem, new: OrderItem) = old.entityId == new.entityId
            // Contents are compared with equals, so a changed order is redrawn only if equals sees
            // the change.
            override fun areContentsTheSame(old: OrderItem, new: OrderItem) = old == new
        }
    }
}
