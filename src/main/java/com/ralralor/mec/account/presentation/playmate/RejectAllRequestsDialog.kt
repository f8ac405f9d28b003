/*
 * Shows a confirm/cancel dialog for rejecting all requests; cancel just dismisses, while confirm
 * runs whatever callback the host set through setConfirmListener.
 */
package com.ralralor.mec.account.presentation.playmate

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import com.ralralor.core.presentation.binding.DataBindingDialogFragment
import io.RejectAllRequestsBinding
import resources.LayoutIds

class RejectAllRequestsDialog : DataBindingDialogFragment<RejectAllRequestsBinding>(
        LayoutIds.REJECT_ALL_REQUESTS
) {

    companion object {
        fun create() = RejectAllRequestsDialog()
    }

    private var confirmListener: (() -> Unit)? = null

    private fun onCancelClicked(view: View) = dismiss()

    /**
     * Confirm does not dismiss the dialog itself, and with no listener set the tap does nothing,
     * so the callback decides whether to close.
     */
    private fun onConfirmClicked(view: View) {
        confirmListener?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // Cleared in onStart, once the dialog window exists, so only the layout's own background
        // is visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.onCancelClick.setOnClickListener(::onCancelClicked)
        binding.onConfirmClick.setOnClickListener(::onConfirmClicked)
    }

    fun setConfirmListener(listener: () -> Unit) {
        this.confirmListener = listener
    }
}
