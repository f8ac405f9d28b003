/*
 * Reacts only to facet tag clicks. The presenter is told about the chosen facet first, then a
 * FacetSelected event is built with the screen name and the facet's label. Every other item is
 * ignored.
 */
package com.ralralor.mec.shop.presentation.product.list

import com.ralralor.core.presentation.analytics.AnalyticsEvents
import tracking.OtpAddressType

internal class ProductClickHandler(
    private val fragment: ProductListFragment,
) : (ProductListFragment.ListItem) -> Unit {
    override fun invoke(item: ProductListFragment.ListItem) {
        if (item is ProductListFragment.ListItem.FacetTag) {
            fragment.presenter.onFacetSelected(item.facet)
            AnalyticsEvents
                .FacetSelected()
                .track(
                    OtpAddressType.product_list.name,
                    item.facet.labelText,
                )
        }
    }
}
