package com.ralralor.mec.shop.presentation.product.filter

import adapters.SaleAdapter
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import databinding.FilterBySaleBinding
import livedata.observeNonNull
import models.SaleFilterItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import selection.FacetSelector
import selection.SelectionMode
import tracking.OtpAddressType
import viewmodel.FilterViewModel

class FilterBySaleFragment : DataBindingFragment<FilterBySaleBinding>(R.layout.filter_by_sale_fragment),
    ProductFilterFragment.Refreshable {
    companion object

    override fun getLayoutRes() = R.layout.filter_by_sale_fragment

    private val viewModel: FilterViewModel by viewModel()

    /**
     * Single-selection group shared with the adapter, so refresh clears the same selection the
     * list shows.
     */
    private val selectionGroup = FacetSelector<SaleFilterItem>(
        SelectionMode.SINGLE_SELECTION
    ).apply {
        // Every selection change is pushed to the view model and sends an apply event.
        setOnSelectionChangedListener { _, selectedItem ->
            viewModel.selectItem(selectedItem)
            AnalyticsEvents.Selection.Apply()
                .send(OtpAddressType.category_selection.name, "sale")
        }
    }

    private val adapter by lazy {
        SaleAdapter(
            selectionGroup
        )
    }

    override fun onPreViewCreated() {
        binding.adapter = adapter
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        viewModel.saleItems.observeNonNull(this) {
            adapter.submitItems(it)
        }
    }

    /**
     * The selection group is cleared first, then the adapter is reset.
     */
    override fun refresh() {
        selectionGroup.clearSelection()
        adapter.reset()
    }
}
