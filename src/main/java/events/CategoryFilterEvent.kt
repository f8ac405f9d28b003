package events

import com.ralralor.core.domain.model.shop.FacetItem

/** Changes to the facets chosen on the category filter, as its tags show them. */
sealed class CategoryFilterEvent {
    class AddFacet(val facet: FacetItem) : CategoryFilterEvent()
    class ScrollToFacet(val facet: FacetItem) : CategoryFilterEvent()
    class RemoveFacet(val facets: List<FacetItem>) : CategoryFilterEvent()
}
