/*
 * Handles clicks on the product list's sort and filter buttons, reading and changing the
 * fragment's binding, presenter, selected category and navigator. The sort button toggles the sort
 * container. The filter button builds a FilterDetailDomain and opens a filter screen for it, using
 * the category variant when a category is selected. Other list items are ignored.
 */
package com.ralralor.mec.shop.presentation.product.list

import android.view.View
import com.ralralor.core.domain.model.shop.FilterDetailDomain
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.extensions.hideKeyboard
import com.ralralor.core.presentation.extensions.isValidId
import com.ralralor.core.presentation.navigation.feature.CategoryFilter
import com.ralralor.core.presentation.navigation.feature.ProductFilter
import tracking.OtpAddressType

internal class FilterClickHandler(
    private val fragment: ProductListFragment,
) : (ProductListFragment.ListItem) -> Unit {
    override fun invoke(item: ProductListFragment.ListItem) {
        when (item) {
            is ProductListFragment.ListItem.SortButton -> {
                val sortView = fragment.binding.sortContainer
                // Sort analytics are sent only when the container is opened, not when it is hidden
                // again.
                if (sortView.visibility == View.VISIBLE) {
                    sortView.visibility = View.GONE
                } else {
                    AnalyticsEvents
                        .SortOpened()
                        .track(OtpAddressType.product_list.name)
                        .send()
                    sortView.visibility = View.VISIBLE
                }
            }

            is ProductListFragment.ListItem.FilterButton -> {
                fragment.binding.searchViewPlp.hideKeyboard()
                // When the presenter has no current filter, a default FilterDetailDomain is used.
                val filter = fragment.presenter.currentFilter() ?: FilterDetailDomain()
                val selectedCategory = fragment.selectedCategory
                val filterFragment =
                    if (selectedCategory != null) {
                        // Only the category facets of the current filter are carried over, each
                        // renamed to the selected category's name. Other fields take the
                        // constructor defaults, and null facets become an empty list.
                        val filterWithCategory =
                            FilterDetailDomain(
                                categoryFacets =
                                    filter.categoryFacets
                                        ?.map {
                                            it.copy(name = fragment.selectedCategory?.name)
                                        }.orEmpty(),
                            )

                        val categoryName =
                            fragment.categories
                                ?.firstOrNull { it.id == selectedCategory.id }
                                ?.name

                        // A valid id or an empty looked-up name keeps filterWithCategory.
                        // Otherwise the selected category itself, renamed, becomes the only facet:
                        // for example, an id that fails isValidId plus a matching entry named
                        // Shoes yields one facet named Shoes.
                        val categoryFilter =
                            if (selectedCategory.id.isValidId()) {
                                filterWithCategory
                            } else if (categoryName.isNullOrEmpty()) {
                                filterWithCategory
                            } else {
                                FilterDetailDomain(categoryFacets = listOf(selectedCategory.copy(name = categoryName)))
                            }

                        CategoryFilter.instance.createFragmentWithFilter(categoryFilter)
                    } else {
                        ProductFilter.instance.createFragmentWithFilter(filter)
                    }
                // The screen is opened only if the factory returned a fragment, but FilterOpened
                // is sent either way.
                filterFragment?.let {
                    fragment.navigator.openFragment(it, tag = null)
                }
                AnalyticsEvents
                    .FilterOpened()
                    .track(OtpAddressType.product_list.name)
                    .send()
            }

            else -> {}
        }
    }
}
