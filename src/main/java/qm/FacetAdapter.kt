package qm

import com.ralralor.core.domain.model.shop.FacetItem
import mn.FacetCheckAdapter
import yj.FacetSelector

/** The facets of the category filter's facet page, as check boxes with their counts. */
class FacetAdapter(selector: FacetSelector<FacetItem.DynamicCategoryFacet>) :
    FacetCheckAdapter<FacetItem.DynamicCategoryFacet>(selector, { it.count }) {
    fun submitFacets(facets: List<FacetItem.DynamicCategoryFacet>?) = submit(facets)
    fun setFacetChecked(facet: FacetItem.DynamicCategoryFacet, checked: Boolean) = setChecked(listOf(facet), checked)
    fun setFacetsChecked(facets: List<FacetItem.DynamicCategoryFacet>, checked: Boolean) = setChecked(facets, checked)
}
