package com.ralralor.mec.account.presentation.account

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View

import com.ralralor.core.presentation.binding.DataBindingDialogFragment

import res.LayoutIds

import databinding.AccountSessionExpiredBinding

class AccountSessionExpiredAlertDialog :
    DataBindingDialogFragment<AccountSessionExpiredBinding>(LayoutIds.dialog_account_session_expired) {
    interface SessionExpiredCallback {
        fun onSessionExpired()
    }

    companion object {
        fun newInstance() = AccountSessionExpiredAlertDialog()
    }

    private var callback: SessionExpiredCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A callback set through setCallback before attach is kept. Otherwise h0() is used if it
        // implements the interface. If not, confirming only dismisses.
        if (callback == null) {
            callback = h0() as? SessionExpiredCallback
        }
    }

    fun setCallback(callback: SessionExpiredCallback?) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun u1() {
        super.u1()

        // A transparent window background leaves only the layout's own background visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding {
            buttonConfirm.setOnClickListener(::onConfirmClicked)
        }
    }

    private fun onConfirmClicked(view: View) {
        // The callback runs before dismiss, while the dialog is still attached.
        callback?.onSessionExpired()
        dismiss()
    }
}
