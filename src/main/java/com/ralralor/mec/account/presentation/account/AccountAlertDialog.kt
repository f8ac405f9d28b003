/*
 * Confirmation dialog that shows a username with either block or unblock wording. onCreate copies
 * the username and alert type out of the fragment arguments, and onViewCreated then binds the text
 * and wires the buttons. Confirm passes the alert type to the listener and then dismisses, while
 * cancel only dismisses.
 */
package com.ralralor.mec.account.presentation.account

import android.os.Bundle
import android.view.View
import com.ralralor.core.presentation.binding.DataBindingDialogFragment
import com.ralralor.mec.R
import xk.DialogFragmentAccountAlertBinding as AccountAlertBinding

class AccountAlertDialog :
    DataBindingDialogFragment<AccountAlertBinding>(
        R.layout.dialog_fragment_account_alert,
    ){

    private var username: String? = null
    private var alertType: String? = null
    private var confirmListener: OnConfirmListener? = null

    private fun bindAlertText(){
        binding.tvUsername.text = username
        // Only the exact string BLOCK gives block wording; any other value, null included, gets
        // the unblock texts.
        if(alertType == "BLOCK"){
            binding.tvTitle.text  = getString(R.string.block_title)
            binding.tvDesc.text = getString(R.string.block_desc)
            binding.buttonConfirm.text = getString(R.string.block)
        }else{
            binding.tvTitle.text  = getString(R.string.unblock_title)
            binding.tvDesc.text = getString(R.string.unblock_desc)
            binding.buttonConfirm.text = getString(R.string.unblock_title)
        }

    }

    private fun onConfirmClicked(dialog: AccountAlertDialog, view: View) {
        // With no listener the confirm button still dismisses, just without notifying anyone.
        dialog.confirmListener?.onConfirm(dialog.alertType)
        dialog.dismiss()
    }

    private fun onCancelClicked(dialog: AccountAlertDialog, view: View) {
        dialog.dismiss()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        bindAlertText()
        binding.buttonConfirm.setOnClickListener { onConfirmClicked(this, it) }
        binding.buttonCancel.setOnClickListener { onCancelClicked(this, it) }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Without arguments both fields stay null, so the username view gets null text and the
        // dialog shows unblock wording.
        this.arguments?.let { args ->
            username = args.getString(Companion.KEY_USERNAME)
            alertType = args.getString(Companion.KEY_ALERT_TYPE)
        }
    }

    interface OnConfirmListener {
        fun onConfirm(alertType: String?)
    }

    companion object {
        const val KEY_USERNAME = "Username"
        const val KEY_ALERT_TYPE = "AlertType"
    }
}
