/*
 * Shows a bottom sheet with confirm and cancel buttons and reports which one the user picked. The
 * caller builds the sheet with newInstance and registers optional callbacks through the two
 * setters. Each button click runs its callback, if one is set, and then dismisses the sheet.
 */
package com.ralralor.mec.shop.presentation.product.cart

import android.os.Bundle
import com.ralralor.core.presentation.binding.DataBindingSheetFragment
import km.FragmentBottomSheetCartConfirmBinding as FragmentCartConfirmBinding
import resources.R

class CartConfirmBottomSheetDialogFragment:
        DataBindingSheetFragment<FragmentCartConfirmBinding>(R.layout.fragment_bottom_sheet_cart_confirm) {
    override fun getTheme() = R.style.CartConfirmBottomSheetTheme
    private var onConfirmCallback: (() -> Unit)? = null
    private var onCancelCallback: (() -> Unit)? = null
    companion object FragmentFactory {
        fun newInstance() = CartConfirmBottomSheetDialogFragment()

    }

    override fun onBindingReady(binding: FragmentCartConfirmBinding, savedInstanceState: Bundle?) {
        // Listeners are attached only once the binding has been handed over, because both of them
        // read views from binding.
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.buttonConfirm.setOnClickListener { onConfirmClick() }
        binding.buttonCancel.setOnClickListener { onCancelClick() }
    }

    private fun onConfirmClick(){
        // A null callback is skipped and the sheet still closes. When a callback is set, it runs
        // before dismiss.
        onConfirmCallback?.invoke()
        dismiss()
    }

    private fun onCancelClick(){
        onCancelCallback?.invoke()
        dismiss()
    }

    fun setOnConfirmCallback(onConfirmCallback: (() -> Unit)?) {
        this.onConfirmCallback = onConfirmCallback
    }

    fun setOnCancelCallback(onCancelCallback: (() -> Unit)?) {
        this.onCancelCallback = onCancelCallback
    }
}
