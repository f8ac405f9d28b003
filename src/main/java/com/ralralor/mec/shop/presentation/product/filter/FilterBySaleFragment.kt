/*
 * Shows sale options as a single-choice list whose items come from the shared FilterViewModel. A
 * selection change is sent to the view model and tracked as an apply event. The adapter is built
 * on the same selector, which refresh clears before resetting the adapter.
 */
package com.ralralor.mec.shop.presentation.product.filter

import adapters.SaleAdapter
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import km.FragmentFilterBySaleBinding as FilterBySaleBinding
import livedata.observeNotNull as observeNonNull
import models.SaleFilterItem
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import resources.R
import selection.ChannelSelector
import selection.SelectionMode
import tracking.OtpAddressType
import viewmodel.FilterViewModel

class FilterBySaleFragment : DataBindingFragment<FilterBySaleBinding>(R.layout.fragment_filter_by_sale),
    ProductFilterFragment.Refreshable {
    override val layoutRes: Int get() = R.layout.fragment_filter_by_sale

    companion object

    private val viewModel: FilterViewModel by sharedViewModel()

    /**
     * Created with the fragment, so selection state outlives view recreation, and viewModel is
     * only touched when a selection actually changes.
     */
    private val selectionGroup = ChannelSelector<SaleFilterItem>(
        SelectionMode.SINGLE_SELECTION
    ).apply {
        setOnSelectionChangedListener { _, selectedItem ->
            viewModel.selectItem(selectedItem)
            AnalyticsEvents.Selection.Apply()
                .send(OtpAddressType.category_selection.name, "sale")
        }
    }

    /**
     * Lazy, so the adapter is built on first use in onPreViewCreated and is reused for later views
     * of this fragment.
     */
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
        viewModel.saleItems.observeNonNull(viewLifecycleOwner) {
            adapter.submitItems(it)
        }
    }

    override fun refresh() {
        // Clears the selector's state first and then resets the adapter's own state.
        selectionGroup.clearSelection()
        adapter.reset()
    }
}
