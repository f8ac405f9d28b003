/*
 * A bottom sheet that makes the user accept a refund policy before a PC-builder bundle is added to
 * the cart, then reacts to the outcome. Bundle items reach it as fragment arguments built by
 * newInstance and are read in onCreate. They are handed to the view model when the add button is
 * tapped. onSheetBound observes two view-model streams: the add-to-cart stream drives the button
 * state, errors and navigation, while the shopping-cart stream sets skuMatched, which the success
 * branch reads to pick a snackbar.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import loading.LoadingCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralralor.core.domain.model.shop.AddToCartBundleItem
import com.ralralor.core.domain.model.shop.AddToCartResponse
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import com.ralralor.core.presentation.extensions.disable
import com.ralralor.core.presentation.extensions.showSnackbar as displaySnackbar
import com.ralralor.core.presentation.extensions.enable
import com.ralralor.core.presentation.extensions.errorMessage
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import km.FragmentPcBuilderAssembleRefundBottomSheetBinding as FragmentPcBuilderRefundBinding
import errors.ApiErrorResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.ralralor.mec.R.color as ColorConstants
import com.ralralor.mec.R.layout as LayoutIdConstants
import com.ralralor.mec.R.string as StringResources
import com.ralralor.mec.R.string as ShopStrings
import viewmodel.PcBuilderViewModel

/**
 * The LoadingCallback loading hooks are left empty; progress is shown instead by toggling
 * progressBar from the add-to-cart observer.
 */
class PcBuilderRefundBottomSheetFragment : DataBindingSheetFragment<FragmentPcBuilderRefundBinding>(LayoutIdConstants.fragment_pc_builder_assemble_refund_bottom_sheet), LoadingCallback {

    // True when the selected SKU was found in the shopping cart
    private var skuMatched = false

    /**
     * Resolved through Koin and scoped to this fragment.
     */
    private val viewModel: PcBuilderViewModel by viewModel()

    /**
     * Replaced in onCreate when an argument list is present; otherwise it stays empty and the add
     * request carries no products.
     */
    private var bundleItems: MutableList<AddToCartBundleItem> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The key must match the one written in newInstance, or the items are silently not
            // loaded.
            it.getParcelableArrayList<AddToCartBundleItem>("bundle_add_to_cart")?.let { items ->
                bundleItems = items
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // The button starts disabled on every view creation, whatever the checkbox shows, and
            // is enabled only by a click that leaves the box checked.
            disableAddButton()

            buttonClose.setOnClickListener { dismiss() }

            // Adding to the cart waits for the refund policy to be accepted (the box checked).
            checkBoxRefund.setOnClickListener {
                if (checkBoxRefund.isChecked) {
                    enableAddButton()
                } else {
                    disableAddButton()
                }
            }

            buttonAddToCard.setOnClickListener {
                // Set before the request so the success branch, which reads navigateAfterAdd(),
                // takes the snackbar path instead of opening checkout.
                viewModel.setNavigateAfterAdd(false)
                // The completion lambda is empty; all handling happens in the addToCartResult
                // observer.
                viewModel.addToCart(
                        description = ShopStrings.pc_builder_refund,
                        request = "pc_builder_refund",
                        products = bundleItems.toList()
                ) {
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The transparency is applied on show, when the sheet's container view can be looked up.
        dialog.setOnShowListener { di -> makeDialogTransparent(di) }
        return dialog
    }

    override fun onError(e: ApiErrorResult) {
        // Errors from both observers end up here as a snackbar on the sheet's root layout.
        binding.constraintLayoutRefund.displaySnackbar(requireContext().errorMessage(e), true)
    }

    override fun hideLoading() {

    }

    override fun showLoading() {

    }

    override fun onSheetBound() {
        super.onSheetBound()

        // Bound to viewLifecycleOwner, so updates stop when the sheet's view is destroyed.
        viewModel.addToCartResult().observe(viewLifecycleOwner, object : Observer<DataHolder<List<AddToCartResponse?>?>?> {
            override fun onChanged(it: DataHolder<List<AddToCartResponse?>?>?) {
                binding.progressBar.setLoadingVisibility(it is DataHolder.Loading)

                when (it) {
                    null -> Unit
                    is DataHolder.Loading -> {
                        disableAddButton()
                        it.data
                    }
                    is DataHolder.Fail -> {
                        val error = it.e
                        onError(error)
                        // After a failure the button again reflects the checkbox, so an accepted
                        // policy lets the user retry.
                        if (binding.checkBoxRefund.isChecked) {
                            enableAddButton()
                        } else {
                            disableAddButton()
                        }
                    }
                    is DataHolder.Success -> {
                        it.data
                        // Disabled after success so the same bundle cannot be submitted twice from
                        // this sheet.
                        disableAddButton()

                        // Example: navigateAfterAdd() false gives a snackbar chosen by skuMatched,
                        // and return@let yields Unit, so result is non-null. True opens checkout.
                        // Null skips the let, so result is null and the not-available snackbar
                        // shows.
                        val result = viewModel.navigateAfterAdd()?.let { success ->
                            if (!success) {
                                when(skuMatched) {
                                    true -> showRecommendedDialog()
                                    false -> showNotAvailableDialog()
                                }
                                return@let
                            }

                            // Checkout opens only when isVirtual already holds a value; otherwise
                            // nothing happens.
                            viewModel.isVirtual().value?.let { isVirtual ->
                                navigationController.openCheckout(isVirtual, false)
                            }
                        }

                        if (result == null) {
                            showNotAvailableDialog()
                        }

                        viewModel.clearAddToCartResult()
                    }
                }
            }
        })

        viewModel.shoppingCartResult().observe(viewLifecycleOwner, object : Observer<DataHolder<ShoppingCartItem?>?> {
            override fun onChanged(result: DataHolder<ShoppingCartItem?>?) {
                when (result) {
                    null -> Unit
                    is DataHolder.Loading -> {
                        result.data
                    }
                    is DataHolder.Fail -> {
                        val error = result.e
                        onError(error)
                    }
                    is DataHolder.Success -> {

                        // Each item overwrites skuMatched, and the return leaves onChanged at the
                        // first match, so a match sticks. With no match the last comparison leaves
                        // it false. A null or empty list keeps the previous value.
                        result.data?.shoppingItems?.forEach { shoppingItem ->

                            skuMatched = shoppingItem?.sku?.let {
                                it == viewModel.selectedSku().value
                            } == true
                            if (skuMatched) {
                                return
                            }
                        }
                    }
                }
            }
        })
    }

    private fun enableAddButton() {
        binding.buttonAddToCard.enable()
        binding.buttonAddToCard.setTextColor(ContextCompat.getColor(requireContext(), ColorConstants.button_text_enabled))
    }

    private fun disableAddButton() {
        binding.buttonAddToCard.disable()
        binding.buttonAddToCard.setTextColor(ContextCompat.getColor(requireContext(), ColorConstants.button_text_disabled))
    }

    private fun showNotAvailableDialog() {
        // Both snackbar helpers show nothing when the current product reports a recommended
        // product as available.
        if (viewModel.product().value?.isRecommendedProductAvailable() == true)
            return


        showSnackbar(StringResources.pc_builder_not_available, StringResources.shop_label_view_cart, false) {
            navigationController.openCart()
        }
    }

    private fun showRecommendedDialog() {
        if (viewModel.product().value?.isRecommendedProductAvailable() == true)
            return


        showSnackbar(StringResources.pc_builder_recommended, StringResources.shop_label_view_cart, false) {
            navigationController.openCart()
        }
    }

    /**
     * withAction is passed straight to the extension; both callers pass false.
     */
    private fun showSnackbar(message: Int, actionText: Int, withAction: Boolean, action: () -> Unit) {
        binding.constraintLayoutRefund.displaySnackbar(getString(message), getString(actionText), { action.invoke() }, withAction)
    }

    private fun makeDialogTransparent(di: DialogInterface) {
        // Make the background of the dialog's view transparent
        val d = di as BottomSheetDialog
        // The Material bottom sheet container; if it is not found, the background is left
        // unchanged.
        val blockBackgroundId = com.google.android.material.R.id.design_bottom_sheet
        val bottomSheetInternal = d.findViewById<View>(blockBackgroundId) ?: return
        bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
    }


    companion object {
        fun newInstance(bundleItems: MutableList<AddToCartBundleItem>?): PcBuilderRefundBottomSheetFragment {
            val args = Bundle().apply {
                bundleItems?.let {
                    // The cast requires the caller's list to be an ArrayList at runtime. A null
                    // list writes no argument, so the sheet opens with an empty bundle.
                    putParcelableArrayList("bundle_add_to_cart", it as ArrayList<AddToCartBundleItem>)
                }
            }
            return PcBuilderRefundBottomSheetFragment().apply {
                arguments = args
            }
        }
    }
}
