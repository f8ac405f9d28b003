package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.FacetItem

/** The category filter's category page: the whole category first, then its sub-categories; each row hands (id, name, param, count) to its click. */
class CategoryFilterAdapter : RecyclerView.Adapter<CategoryFilterAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    private val items = mutableListOf<FacetItem.Category>()
    private var categoryClick: ((Int?, String?, String?, Int?) -> Unit)? = null
    private var subCategoryClick: ((Int?, String?, String?, Int?) -> Unit)? = null

    fun setOnCategoryClick(listener: (Int?, String?, String?, Int?) -> Unit) {
        categoryClick = listener
    }

    fun setOnSubCategoryClick(listener: (Int?, String?, String?, Int?) -> Unit) {
        subCategoryClick = listener
    }

    fun setItems(categories: List<FacetItem.Category>) {
        items.clear()
        items.addAll(categories)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(24, 24, 24, 24)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val category = items[position]
        holder.text.text = category.labelText
        holder.text.setOnClickListener {
            val click = if (position == 0) categoryClick else subCategoryClick
            click?.invoke(category.numericId, category.name, category.queryFilterParam, category.count)
        }
    }
}
