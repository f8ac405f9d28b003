/*
 * Category page of the product filter screen, sharing one FilterViewModel with the other filter
 * pages through Koin's sharedViewModel. A FacetSelector turns list toggles into view-model select
 * or deselect calls with analytics events, and sends changed item sets to updateCategories.
 * Categories flow from categoriesLiveData into CategoryAdapter, while categoryFilterEvents set
 * checkmarks for categories changed elsewhere. The page supplies its own title resource, and
 * refresh clears the selector.
 */
package com.ralralor.mec.shop.presentation.product.filter

import com.ralralor.core.domain.model.shop.FacetItem
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.mec.R.string as StringResources
import km.FragmentFilterByCategoryBinding as FilterByCategoryBinding
import mn.CategoryAdapter
import nn.FilterState
import viewmodel.FilterViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import xj.observe
import tracking.OtpAddressType
import yj.FacetSelector

class FilterByCategoryFragment :
    DataBindingFragment<FilterByCategoryBinding>(com.ralralor.mec.R.layout.fragment_filter_by_category),
    ProductFilterFragment.Refreshable {

    companion object {}

    /**
     * Handles and manages the selection of the category facets.
     */
    private val categorySelector = FacetSelector<FacetItem.Category>().apply {
        onItemsChanged {
            viewModel.updateCategories(it)
        }
        // Checking sends selectFacet and a Facet.Select event, unchecking sends deselectFacet and
        // a Facet.Deselect event; both events carry category_selection and the item's
        // queryFilterParam.
        onItemToggled { item, isChecked ->
            if (isChecked) {
                viewModel.selectFacet(item)
                AnalyticsEvents.Facet.Select().track(
                    OtpAddressType.category_selection.name,
                    item.queryFilterParam
                )
            } else {
                viewModel.deselectFacet(item)
                AnalyticsEvents.Facet.Deselect().track(
                    OtpAddressType.category_selection.name,
                    item.queryFilterParam
                )
            }
        }
    }

    private val viewModel by sharedViewModel<FilterViewModel>()

    /**
     * Lazy, so the adapter is first built in onPreViewCreated, after categorySelector is
     * initialised.
     */
    private val categoryAdapter by lazy { CategoryAdapter(categorySelector) }

    /**
     * Computed on each read, so it always returns filterByCategoryTitle.
     */
    override val contentTitleRes get() = StringResources.filterByCategoryTitle


    override fun onPreViewCreated() {
        super.onPreViewCreated()

        binding.apply {
            adapter = categoryAdapter
            viewModel = this@FilterByCategoryFragment.viewModel.categoryState
        }

        // Filter events are observed here, before onPostViewCreated starts the category list
        // observer; both observers are tied to the view lifecycle, so they stop when the view is
        // destroyed.
        observe(viewModel.categoryFilterEvents, viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let {
                handleFilterState(it)
            }
        }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()

        // Each emission is passed whole to submitCategories.
        viewModel.categoriesLiveData.observe(viewLifecycleOwner) {
            categoryAdapter.submitCategories(it)
        }
    }

    private fun handleFilterState(state: FilterState) {
        when (state) {
            is FilterState.SingleSelection -> {
                // The casts hold only if events on the category channel carry category facets.
                categoryAdapter.setCategoryChecked(state.item as FacetItem.Category, state.selected)
            }
            is FilterState.MultiSelection -> {
                categoryAdapter.setCategoriesChecked(state.items as List<FacetItem.Category>, state.selected)
            }
        }
    }

    override fun refresh() {
        // Called through the Refreshable contract; clearing only touches the selector, and
        // anything further is up to FacetSelector's callbacks.
        categorySelector.clear()
    }
}
