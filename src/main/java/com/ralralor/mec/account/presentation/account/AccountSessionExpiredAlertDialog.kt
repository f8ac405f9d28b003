/*
 * Shows an alert whose only action is a confirm button; confirming notifies a
 * SessionExpiredCallback, if there is one, and then dismisses the dialog.
 */
package com.ralralor.mec.account.presentation.account

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View

import com.ralralor.core.presentation.binding.DataBindingDialogFragment

import com.ralralor.mec.R.layout as LayoutIds

import xk.DialogFragmentRefreshTokenExpiredAlertBinding as AccountSessionExpiredBinding

class AccountSessionExpiredAlertDialog :
    DataBindingDialogFragment<AccountSessionExpiredBinding>(LayoutIds.dialog_fragment_refresh_token_expired_alert) {
    interface SessionExpiredCallback {
        fun onSessionExpired()
    }

    companion object {
        fun newInstance() = AccountSessionExpiredAlertDialog()
    }

    private var callback: SessionExpiredCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A callback set through setCallback before attach is kept. Otherwise, if the host activity
        // implements the interface, the host activity is used. If not, confirming only dismisses.
        if (callback == null) {
            callback = activity as? SessionExpiredCallback
        }
    }

    /**
     * Calling this after attach replaces the activity fallback. The field is a plain property, so
     * a recreated instance starts at null and gets only the activity fallback in onAttach.
     */
    fun setCallback(callback: SessionExpiredCallback?) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        // The window background is made transparent so the default dialog frame doesn't show
        // around the layout's own shape.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding {
            buttonConfirm.setOnClickListener(::onConfirmClicked)
        }
    }

    private fun onConfirmClicked(view: View) {
        // The callback runs before dismiss, so the host reacts while the dialog is still attached.
        callback?.onSessionExpired()
        dismiss()
    }
}
