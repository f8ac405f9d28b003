package adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.PastSearchesEntity

/** The searches made before; a tap searches again for what was picked then (a category, brand, product or the words). */
class PastSearchesAdapter : RecyclerView.Adapter<PastSearchesAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val items = mutableListOf<PastSearchesEntity>()
    var onFacetSelected: ((String, String?, String?) -> Unit)? = null
    var onPastSearchSelected: ((Long, String, String?) -> Unit)? = null

    fun setItems(searches: List<PastSearchesEntity>) {
        items.clear()
        items.addAll(searches)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(32, 24, 32, 24)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = item.query
        holder.text.setOnClickListener {
            onPastSearchSelected?.invoke(item.id, item.query, item.type)
            onFacetSelected?.invoke(item.query, item.type, item.categoryId ?: item.brandId ?: item.sku)
        }
    }
}
