package nn

import com.ralralor.core.domain.model.shop.FacetItem

/** Facets a filter page shows checked ([selected]) or not, one or several at once. */
sealed class FilterState {
    class SingleSelection(val item: FacetItem, val selected: Boolean) : FilterState()
    class MultiSelection(val items: List<FacetItem>, val selected: Boolean) : FilterState()
}
