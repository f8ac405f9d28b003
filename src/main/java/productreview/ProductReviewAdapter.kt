/*
 * Lists an order's items as plain text rows through ListAdapter, which diffs each submitted list
 * with DIFF; tapping a row passes that item to onPick.
 */
package productreview

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.order.ProductItem

/** The items of an order, by name; a tap picks the item to review. */
class ProductReviewAdapter(private val onPick: (ProductItem) -> Unit) :
    ListAdapter<ProductItem, ProductReviewAdapter.Holder>(DIFF) {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * setPadding takes pixels, so the padding does not scale with screen density.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.text.text = item.name
        holder.text.setOnClickListener { onPick(item) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<ProductItem>() {
            // Rows are matched by itemId and redrawn only when the items differ by equals.
            override fun areItemsTheSame(old: ProductItem, new: ProductItem) = old.itemId == new.itemId
            override fun areContentsTheSame(old: ProductItem, new: ProductItem) = old == new
        }
    }
}
