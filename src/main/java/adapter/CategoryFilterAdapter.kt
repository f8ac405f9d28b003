package adapter

import adapters.TextRowsAdapter
import com.ralralor.core.domain.model.shop.FacetItem

/** The category filter's category page: the whole category first, then its sub-categories; each row hands (id, name, param, count) to its click. */
class CategoryFilterAdapter : TextRowsAdapter<FacetItem.Category>() {

    private var whole: FacetItem.Category? = null
    private var categoryClick: ((Int?, String?, String?, Int?) -> Unit)? = null
    private var subCategoryClick: ((Int?, String?, String?, Int?) -> Unit)? = null

    fun setOnCategoryClick(listener: (Int?, String?, String?, Int?) -> Unit) {
        categoryClick = listener
    }

    fun setOnSubCategoryClick(listener: (Int?, String?, String?, Int?) -> Unit) {
        subCategoryClick = listener
    }

    override fun setItems(newItems: List<FacetItem.Category>) {
        whole = newItems.firstOrNull()
        super.setItems(newItems)
    }

    override fun label(item: FacetItem.Category) = item.labelText

    override fun onPicked(item: FacetItem.Category) {
        val click = if (item === whole) categoryClick else subCategoryClick
        click?.invoke(item.numericId, item.name, item.queryFilterParam, item.count)
    }
}
