package adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.ShopSearchResult

/** Suggestions for what is typed: a term, a category, a brand or a product; a tap hands on its term, type and id. */
class SuggestionAdapter : RecyclerView.Adapter<SuggestionAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val items = mutableListOf<ShopSearchResult>()
    var onSuggestionSelected: ((String, String?, String?) -> Unit)? = null

    fun setItems(results: List<ShopSearchResult>) {
        items.clear()
        items.addAll(results)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(32, 24, 32, 24)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = listOfNotNull(item.term, item.typeLabel).joinToString(" · ")
        holder.text.setOnClickListener {
            val value = when (item.type) {
                ShopSearchResult.TYPE_CATEGORY -> item.payload?.categoryId
                ShopSearchResult.TYPE_BRAND -> item.payload?.brandId
                ShopSearchResult.TYPE_PRODUCT -> item.payload?.sku
                else -> null
            }
            onSuggestionSelected?.invoke(item.term.orEmpty(), item.type, value)
        }
    }
}
