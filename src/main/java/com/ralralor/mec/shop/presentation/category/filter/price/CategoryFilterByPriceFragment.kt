/*
 * Narrows a category listing by price, either from two typed bounds or from an entry picked in the
 * price adapter, and both paths end in the view model's applyPrice with the current display price.
 * Listeners are wired in onPreViewCreated, the view model's state is observed in
 * onPostViewCreated, and refresh from the parent resets the view model and the inputs together.
 */
package com.ralralor.mec.shop.presentation.category.filter.price

import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.ralralor.core.domain.model.shop.FacetItem
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.resetInput
import com.ralralor.mec.shop.presentation.category.filter.CategoryFilterFragment
import livedata.observeNotNull as observeNonNull
import org.koin.androidx.viewmodel.ext.android.viewModel
import shopadapter.PriceFilterAdapter
import km.FragmentCategoryFilterPriceBinding as CategoryFilterByPriceBinding
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.string as StringResources
import viewmodel.CategoryFilterViewModel

class CategoryFilterByPriceFragment :
    DataBindingFragment<CategoryFilterByPriceBinding>(LayoutIdConstants.categoryFilterByPrice),
    CategoryFilterFragment.Refreshable {
    /**
     * Scoped to the parent fragment, so this fragment and the other filter fragments under it
     * share one view model and its selections.
     */
    private val viewModel: CategoryFilterViewModel by viewModel(ownerProducer = { requireParentFragment() })
    private fun clearInputFocus() {
        binding.inputMinPrice.resetInput()
        binding.inputMaxPrice.resetInput()
    }

    private fun resetPrices() {
        viewModel.reset()
    }

    // Both inputs empty resets the filter; otherwise the entered bounds are checked against the available range.
    private fun validateAndApply(inputMin: Int?, inputMax: Int?) {
        // Nothing happens until the available range is known; with either bound null, typed input
        // is dropped with no feedback.
        val price = viewModel.displayPrice().value ?: return
        val minPrice = price.min ?: return
        val maxPrice = price.max ?: return
        if (inputMin == null && inputMax == null) {
            resetPrices()
        } else if (inputMin != null && (inputMin < minPrice || inputMin > maxPrice)) {
            // The bad field is emptied before the error shows, so the user retypes the value
            // rather than editing it.
            binding.inputMinPrice.resetInput()
            binding.inputMinPrice.error = getString(StringResources.invalidPrice)
        } else if (inputMax != null && (inputMax > maxPrice || inputMax < (inputMin ?: minPrice))) {
            binding.inputMaxPrice.resetInput()
            binding.inputMaxPrice.error = getString(StringResources.invalidPrice)
        } else {
            // An empty field falls back to the range edge, so min 30 with max empty applies 30 to
            // 100.
            val min = inputMin ?: minPrice
            val max = inputMax ?: maxPrice
            applyPrice(price, min, max)
        }
    }

    private fun applyPrice(
        price: FacetItem.DisplayPrice,
        min: Int?,
        max: Int?,
    ) {
        viewModel.applyPrice(price, min, max)
    }

    private val priceFilter = PriceFilterAdapter()
    private val editorListener: TextView.OnEditorActionListener = TextView.OnEditorActionListener { _, keyCode, _ ->
        if (keyCode == EditorInfo.IME_ACTION_DONE || keyCode == EditorInfo.IME_ACTION_NEXT) {
            // Text that isn't an integer parses to null and is treated like an empty field.
            val inputMin = binding.inputMinPrice.text?.toString()?.toIntOrNull()
            val inputMax = binding.inputMaxPrice.text?.toString()?.toIntOrNull()
            validateAndApply(inputMin, inputMax)
            true
        } else {
            false
        }
    }

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        binding.editorListener = editorListener
        binding.priceFilter = priceFilter
        priceFilter.setPriceChangeListener { _, newPrice ->
            viewModel.displayPrice().value?.let {
                // Picks from the adapter skip the range checks that typed input goes through.
                viewModel.applyPrice(it, newPrice.from?.toInt(), newPrice.to?.toInt())
            }
        }
    }

    override fun onPostViewCreated() {
        viewModel.displayPrice().observeNonNull(viewLifecycleOwner) {
            binding.displayPrice = it
        }
        viewModel.cleared().observeNonNull(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                if (it) {
                    clearInputFocus()
                }
            }
        }
        viewModel.priceList().observeNonNull(viewLifecycleOwner) {
            priceFilter.submitList(it.toMutableList(), viewModel.selectedPrice())
        }
    }

    override fun refresh() {
        resetPrices()
        clearInputFocus()
    }

    companion object
}
