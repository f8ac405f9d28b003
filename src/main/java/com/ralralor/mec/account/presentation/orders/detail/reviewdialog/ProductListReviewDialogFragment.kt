/*
 * Shows the items of the order currently selected in the shared order view model as a bottom sheet
 * list, letting the user pick one to review. The navigation controller is assigned in onCreate,
 * before any view exists, so the adapter's click handler can use it once the list is shown.
 * Tapping an item dismisses the sheet and then opens that product's review screen; the close
 * button only dismisses.
 */
package com.ralralor.mec.account.presentation.orders.detail.reviewdialog

import android.os.Bundle
import android.view.View
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.setupRecyclerView
import com.ralralor.mec.account.R
import xk.FragmentBottomSheetReviewProductListBinding as DialogProductListReviewBinding
import java.lang.ref.WeakReference
import navigation.WeakNavigationController
import orders.OrderViewModel as OrderDetailViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import productreview.ProductReviewAdapter

class ProductListReviewDialogFragment : DataBindingSheetFragment<DialogProductListReviewBinding>(
    R.layout.fragment_bottom_sheet_review_product_list
) {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so the order picked on the detail
     * screen is the one read here.
     */
    private val viewModel: OrderDetailViewModel by sharedViewModel()

    // Picking a product closes the sheet and opens the review for it.
    private val adapter: ProductReviewAdapter by lazy {
        ProductReviewAdapter {
            // Taps that arrive after the fragment is detached are ignored, so dismiss and
            // navigation only run while the sheet belongs to an activity.
            if (isAdded) {
                dismiss()
                navigationController.openProductReview(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Holding the activity through a WeakReference keeps the controller from keeping a
        // destroyed activity in memory.
        navigationController = WeakNavigationController(WeakReference(activity))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initProductList()
        binding.btnClose.setOnClickListener(::onDismissClick)
    }

    private fun initProductList() {
        binding.rvProductList.setupRecyclerView(requireContext(), adapter = adapter)
        // When no order is selected, the adapter receives null instead of a list.
        adapter.submitList(viewModel.getSelectedOrder()?.items)
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    companion object {

        fun newInstance() = ProductListReviewDialogFragment()
    }
}
