/*
 * Lets the user enter minimum and maximum price bounds, checks them against the facet range held
 * by the shared FilterViewModel, and then applies, resets or flags the input. Pressing Next or
 * Done on the keyboard reads both fields, validates them and sends an apply event. The
 * displayPrice LiveData both fills the binding and supplies the bounds used in validation. A
 * priceReset event, or a refresh from the parent, clears the keyboard, and the reset event is also
 * tracked.
 */
package com.ralralor.mec.shop.presentation.product.filter

import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.ralralor.core.domain.model.shop.FacetItem
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.core.presentation.extensions.hideKeyboard
import km.FragmentFilterByPriceBinding as FilterByPriceBinding
import livedata.observeNotNull as observeNonNull
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import resources.R
import tracking.OtpAddressType
import viewmodel.FilterViewModel

class FilterByPriceFragment : DataBindingFragment<FilterByPriceBinding>(R.layout.fragment_filter_by_price),
    ProductFilterFragment.Refreshable {
    companion object

    private val viewModel: FilterViewModel by sharedViewModel()

    override fun onPreViewCreated() {
        super.onPreViewCreated()
        // The listener property is set when the fragment is constructed, so it is already non-null
        // when handed to the binding here.
        binding.editorActionListener = editorActionListener
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        viewModel.displayPrice.observeNonNull(viewLifecycleOwner) { price ->
            binding.displayPrice = price
        }
        // The event content is consumed only once; a true value means the price filter was reset
        viewModel.priceReset.observeNonNull(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { reset ->
                if (reset) {
                    clearInputFocus()
                    trackResetPrice()
                }
            }
        }
    }

    override fun refresh() {
        resetPriceFilter()
        clearInputFocus()
    }

    private fun clearInputFocus() {
        binding.inputMinPrice.hideKeyboard()
        binding.inputMaxPrice.hideKeyboard()
    }

    private fun resetPriceFilter() {
        viewModel.resetFilter()
    }

    private val editorActionListener =
        TextView.OnEditorActionListener { _, actionId, _ ->
            return@OnEditorActionListener if (actionId == EditorInfo.IME_ACTION_NEXT ||
                actionId == EditorInfo.IME_ACTION_DONE
            ) {
                // Blank or non-integer text such as "" or "12.5" becomes null through toIntOrNull,
                // and null is treated as an empty bound.
                val minPrice = binding.inputMinPrice.text?.toString()?.toIntOrNull()
                val maxPrice = binding.inputMaxPrice.text?.toString()?.toIntOrNull()
                validatePriceRange(minPrice, maxPrice)
                // Tracking runs on every Next or Done press, even when validation shows an error
                // or returns early.
                trackApplyPrice()
                // Returning true consumes the IME action; other actions return false and keep
                // their default handling.
                true
            } else {
                false
            }
        }

    private fun validatePriceRange(
        minPrice: Int?,
        maxPrice: Int?,
    ) {
        // If the view model has no display price or either facet bound is missing, nothing is
        // applied, reset or flagged.
        val price = viewModel.displayPrice.value ?: return
        val min = price.min ?: return
        val max = price.max ?: return
        // Clearing both fields removes the price filter instead of applying the full facet range.
        if (minPrice == null && maxPrice == null) {
            resetPriceFilter()
        } else {
            when {
                // With a facet range of 10..200, a min of 5 errors here, and because when stops at
                // the first match, max is not checked in that case.
                minPrice != null && (minPrice < min || minPrice > max) -> {
                    binding.inputMinPrice.hideKeyboard()
                    binding.inputMinPrice.error = getString(R.string.display_error_invalid_price_range)
                }
                // An empty min counts as the facet minimum here, so with no min entered the max
                // must not be below the facet minimum.
                maxPrice != null && (maxPrice > max || maxPrice < (minPrice ?: min)) -> {
                    binding.inputMaxPrice.hideKeyboard()
                    binding.inputMaxPrice.error = getString(R.string.display_error_invalid_price_range)
                }
                else -> {
                    // Empty fields are filled with facet bounds, so min 20 with max blank on
                    // 10..200 applies 20..200.
                    updatePriceFilter(
                        price,
                        minPrice ?: min,
                        maxPrice ?: max
                    )
                }
            }
        }
    }

    private fun updatePriceFilter(
        price: FacetItem.DisplayPrice,
        minPrice: Int?,
        maxPrice: Int?
    ) {
        viewModel.applyPriceFilter(price, minPrice, maxPrice)
    }

    private fun trackApplyPrice() {
        AnalyticsEvents.Selection.Apply()
            .send(OtpAddressType.category_selection.name, "Price")
    }

    private fun trackResetPrice() {
        AnalyticsEvents.Selection.Reset()
            .send(OtpAddressType.category_selection.name, "Price")
    }
}
