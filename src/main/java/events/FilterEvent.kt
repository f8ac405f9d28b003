package events

import com.ralralor.core.domain.model.shop.FacetItem

/** What the product filter's tag row shows: the facets chosen ([Tags]), under their other names. */
sealed class FilterEvent {
    class Facets(val value: List<FacetItem>) : FilterEvent()
    class Selected(val value: List<FacetItem>) : FilterEvent()
    class Tags(val value: List<FacetItem>) : FilterEvent()
}
