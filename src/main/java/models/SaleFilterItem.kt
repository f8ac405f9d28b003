package models

import com.ralralor.core.domain.model.shop.FacetItem

/** A choice of the sale filter: its label and the sale facet it applies. */
data class SaleFilterItem(val labelRes: Int, val sale: FacetItem.Sale)
