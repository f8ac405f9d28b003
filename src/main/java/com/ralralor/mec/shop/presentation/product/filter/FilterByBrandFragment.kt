/*
 * Brand page of the product filter screen, sharing one FilterViewModel with the other filter pages
 * through Koin's sharedViewModel. A FacetSelector turns list toggles into view-model select or
 * deselect calls with analytics events, and sends changed item sets to updateBrands. Brands flow
 * from brandsLiveData into BrandAdapter, while brandFilterEvents set checkmarks for brands changed
 * elsewhere. refresh, from the Refreshable contract, clears the selector.
 */
package com.ralralor.mec.shop.presentation.product.filter

import com.ralralor.core.domain.model.shop.FacetItem
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import km.FragmentFilterByBrandBinding as FilterByBrandBinding
import mn.BrandAdapter
import nn.FilterState
import viewmodel.FilterViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import xj.observe
import tracking.OtpAddressType
import yj.FacetSelector

class FilterByBrandFragment :
    DataBindingFragment<FilterByBrandBinding>(com.ralralor.mec.R.layout.fragment_filter_by_brand),
    ProductFilterFragment.Refreshable {

    companion object {}

    /**
     * Handles and manages the selection of the brand facets.
     */
    private val brandSelector = FacetSelector<FacetItem.Brand>().apply {
        // These lambdas read viewModel only when the selector invokes them, so it does not matter
        // that viewModel is declared further down.
        onItemsChanged {
            viewModel.updateBrands(it)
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
     * Lazy, so the adapter is first built in onPreViewCreated, after brandSelector is initialised.
     */
    private val brandAdapter by lazy { BrandAdapter(brandSelector) }

    override fun onPreViewCreated() {
        binding.apply {
            adapter = brandAdapter
            viewModel = this@FilterByBrandFragment.viewModel.brandState
        }
    }

    override fun onPostViewCreated() {
        observe(viewModel.brandsLiveData, viewLifecycleOwner) {
            brandAdapter.submitBrands(it)
        }

        observe(viewModel.brandFilterEvents, viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let {
                handleFilterState(it)
            }
        }
    }

    private fun handleFilterState(state: FilterState) {
        when (state) {
            is FilterState.SingleSelection -> {
                // The casts hold only if events on the brand channel carry brand facets.
                brandAdapter.setBrandChecked(state.item as FacetItem.Brand, state.selected)
            }
            is FilterState.MultiSelection -> {
                brandAdapter.setBrandsChecked(state.items as List<FacetItem.Brand>, state.selected)
            }
        }
    }

    override fun refresh() {
        brandSelector.clear()
    }
}
