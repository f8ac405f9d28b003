/*
 * Shows category names through ListAdapter diffing; what a row click does depends on whether
 * onCategoryChanged is set. When it is set, clicks move one highlighted selection and report
 * (index, category). When it is not, row 0 goes to the parent listener and other rows go to the
 * sub-category listener, each with id, name, code and product count. After each submitted list is
 * applied, the selection is clamped and reported again, so listeners set after setItems miss that
 * first report.
 */
package adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.Category

/**
 * Rows of category names. In the categories tab one row is picked (the first one at the start) and
 * each pick is reported; in the sub-category pane the first row stands for the parent category.
 */
class CategoryAdapter : ListAdapter<Category, CategoryAdapter.Holder>(DIFF) {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * Index of the highlighted row; it is only drawn and only moved when onCategoryChanged is set.
     */
    private var selected = 0
    private var onCategoryChanged: ((Int, Category) -> Unit)? = null
    private var onParentCategoryClick: ((Int?, String?, String?, Int?) -> Unit)? = null
    private var onSubCategoryClick: ((Int?, String?, String?, Int?) -> Unit)? = null

    fun setOnCategoryChanged(listener: (Int, Category) -> Unit) {
        onCategoryChanged = listener
    }

    fun setOnParentCategoryClick(listener: (Int?, String?, String?, Int?) -> Unit) {
        onParentCategoryClick = listener
    }

    fun setOnSubCategoryClick(listener: (Int?, String?, String?, Int?) -> Unit) {
        onSubCategoryClick = listener
    }

    fun setItems(items: List<Category>) = submitList(items)

    override fun submitList(list: List<Category>?) {
        // The commit callback runs after the diff is applied, so itemCount and getItem see the new
        // list. A selection past the end, e.g. 5 with 3 new items, falls back to 0. Any non-empty
        // list reports its selection again, even if it did not change.
        super.submitList(list) {
            if (selected >= itemCount) selected = 0
            if (itemCount > 0) onCategoryChanged?.invoke(selected, getItem(selected))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(32, 28, 32, 28)
        textSize = 15f
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val category = getItem(position)
        holder.text.text = category.name
        val picked = onCategoryChanged != null && position == selected
        holder.text.setBackgroundColor(if (picked) Color.WHITE else Color.TRANSPARENT)
        holder.text.setTextColor(if (picked) Color.BLACK else Color.DKGRAY)
        holder.text.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at == RecyclerView.NO_POSITION) return@setOnClickListener
            val item = getItem(at)
            when {
                onCategoryChanged != null -> {
                    val before = selected
                    selected = at
                    // Only the old and new rows are rebound, so the highlight moves without
                    // redrawing the whole list.
                    notifyItemChanged(before)
                    notifyItemChanged(at)
                    onCategoryChanged?.invoke(at, item)
                }
                at == 0 -> onParentCategoryClick?.invoke(item.id, item.name, item.code, item.productCount)
                else -> onSubCategoryClick?.invoke(item.id, item.name, item.code, item.productCount)
            }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Category>() {
            // Items match on id and name together, so a renamed category is diffed as a removal
            // plus an insertion rather than a change.
            override fun areItemsTheSame(oldItem: Category, newItem: Category) = oldItem.id == newItem.id && oldItem.name == newItem.name
            override fun areContentsTheSame(oldItem: Category, newItem: Category) = oldItem == newItem
        }
    }
}
