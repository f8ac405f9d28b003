package adapters

import com.ralralor.core.domain.model.shop.ShopSearchResult

/** Suggestions for what is typed: a term, a category, a brand or a product; a tap hands on its term, type and id. */
class SuggestionAdapter : TextRowsAdapter<ShopSearchResult>() {

    var onSuggestionSelected: ((String, String?, String?) -> Unit)? = null

    override fun label(item: ShopSearchResult) = listOfNotNull(item.term, item.typeLabel).joinToString(" · ")

    override fun onPicked(item: ShopSearchResult) {
        val value = when (item.type) {
            ShopSearchResult.TYPE_CATEGORY -> item.payload?.categoryId
            ShopSearchResult.TYPE_BRAND -> item.payload?.brandId
            ShopSearchResult.TYPE_PRODUCT -> item.payload?.sku
            else -> null
        }
        onSuggestionSelected?.invoke(item.term.orEmpty(), item.type, value)
    }
}
