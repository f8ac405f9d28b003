package catalog

import com.ralralor.core.domain.model.shop.FacetItem
import com.ralralor.core.domain.model.shop.FilterDetailDomain

/** The backend's product query for this filter: its categories, brands, SKUs, price range, sale, sorting and search words. */
fun FilterDetailDomain.toQuery(): MutableMap<String, String> {
    val params = linkedMapOf<String, String>()
    fun put(key: String, values: List<Any?>?) {
        values?.filterNotNull()?.takeIf { it.isNotEmpty() }?.let { params[key] = it.joinToString(",") }
    }
    keywordFacet?.keyword?.takeIf { it.isNotBlank() }?.let { params["q"] = it }
    put("category_id", categoryFacets?.map { it.numericId })
    put("brand", brandsFacets?.map { it.key ?: it.label })
    put("skus", skuFacets?.map { it.key })
    displayPriceFacet?.min?.let { params["price_min"] = it.toString() }
    displayPriceFacet?.max?.let { params["price_max"] = it.toString() }
    saleFacet?.let { params["sale"] = "true" }
    if (saleFacet?.inStock == true) params["in_stock"] = "true"
    sortFacet?.let { params["sort"] = it.key; params["order"] = it.type }
    return params
}

/** The facets of this filter that show as tags: categories, brands, SKUs and the price range. */
fun FilterDetailDomain.tags(): List<FacetItem> =
    categoryFacets.orEmpty() + brandsFacets.orEmpty() + skuFacets.orEmpty() + listOfNotNull(displayPriceFacet)

/** This filter without [facet]. */
fun FilterDetailDomain.without(facet: FacetItem): FilterDetailDomain = copy(
    categoryFacets = categoryFacets?.filterNot { it == facet }?.toMutableList(),
    brandsFacets = brandsFacets?.filterNot { it == facet }?.toMutableList(),
    skuFacets = skuFacets?.filterNot { it == facet }?.toMutableList(),
    displayPriceFacet = displayPriceFacet?.takeIf { it != facet },
)
