/*
 * Shows each chosen bundle part as one text row with the amount it saves, formatted through the
 * dynamic_price string. submitList replaces the whole list and redraws every row. A null entry
 * still takes a row, shown with an empty name and nothing saved.
 */
package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.BundleOptionDetails
import com.ralralor.mec.R

/** The chosen parts that are on sale, each with what it saves (an added extra saves nothing). */
class PcBuilderSavingsAdapter : RecyclerView.Adapter<PcBuilderSavingsAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private var items = listOf<BundleOptionDetails?>()

    fun submitList(items: List<BundleOptionDetails?>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(24, 8, 24, 8)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // Saved is price minus discountPrice, so 120.0 and 100.0 give 20.0. With no price the
        // discount is used in its place and gives 0.0, and a null item or missing discount also
        // gives 0.0.
        val saved = item?.discountPrice?.let { (item.price ?: it) - it } ?: 0.0
        holder.text.text = "${item?.name.orEmpty()}: " + holder.text.context.getString(R.string.dynamic_price, saved, item?.currency.orEmpty())
    }
}
