package adapters

import com.ralralor.core.domain.model.shop.PastSearchesEntity

/** The searches made before; a tap searches again for what was picked then (a category, brand, product or the words). */
class PastSearchesAdapter : TextRowsAdapter<PastSearchesEntity>() {

    var onFacetSelected: ((String, String?, String?) -> Unit)? = null
    var onPastSearchSelected: ((Long, String, String?) -> Unit)? = null

    override fun label(item: PastSearchesEntity) = item.query

    override fun onPicked(item: PastSearchesEntity) {
        onPastSearchSelected?.invoke(item.id, item.query, item.type)
        onFacetSelected?.invoke(item.query, item.type, item.categoryId ?: item.brandId ?: item.sku)
    }
}
