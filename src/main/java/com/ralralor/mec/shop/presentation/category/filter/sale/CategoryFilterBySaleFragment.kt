/*
 * Shows the sale options for a category filter. Each pick in the adapter goes to the view model
 * shared with the parent fragment, and the adapter is refilled with the current selection whenever
 * the sale list changes.
 */
package com.ralralor.mec.shop.presentation.category.filter.sale

import com.ralralor.core.presentation.binding.DataBindingFragment
import com.ralralor.mec.shop.presentation.category.filter.CategoryFilterFragment
import livedata.observeNotNull as observeNonNull
import org.koin.androidx.viewmodel.ext.android.viewModel
import shopadapter.SaleFilterAdapter
import km.FragmentCategoryFilterSaleBinding as CategoryFilterBySaleBinding
import models.SaleFilterItem as SaleItem
import com.ralralor.mec.R.layout as LayoutIdConstants
import viewmodel.CategoryFilterViewModel

class CategoryFilterBySaleFragment : DataBindingFragment<CategoryFilterBySaleBinding>(LayoutIdConstants.categoryFilterBySale), CategoryFilterFragment.Refreshable {
    /**
     * Scoped to the parent so sibling filter fragments see the same selection.
     */
    private val viewModel: CategoryFilterViewModel by viewModel(ownerProducer = { requireParentFragment() })
    private val saleFilter = SaleFilterAdapter()
    override fun onPreViewCreated() {
        binding.saleFilter = saleFilter
        saleFilter.setSaleChangeListener { _: SaleItem?, newSale: SaleItem ->
            viewModel.selectSale(newSale)
        }
    }

    override fun onPostViewCreated() {
        super.onPostViewCreated()
        viewModel.saleList().observeNonNull(viewLifecycleOwner) {
            saleFilter.submitList(it.toMutableList(), viewModel.selectedSale())
        }
    }

    /**
     * Clears only the adapter's selection and state; unlike the price filter, the view model is
     * not reset here.
     */
    override fun refresh() {
        saleFilter.clearSelection()
        saleFilter.reset()
    }

    companion object
}
