package com.ralralor.mec.account.presentation.account

import android.os.Bundle
import android.view.View
import com.ralralor.core.presentation.binding.DataBindingDialogFragment
import ho.R
import io.AccountAlertBinding

class AccountAlertDialog :
    DataBindingDialogFragment<AccountAlertBinding>(
        R.layout.account_alert,
    ){

    private var username: String? = null
    private var alertType: String? = null
    private var confirmListener: OnConfirmListener? = null

    private fun bindAlertText(){
        binding.tvUsername.text = username
        // Any other alert type, including null, shows the unblock texts.
        if(alertType == "BLOCK"){
            binding.tvTitle.text  = v1().getString(R.string.block_title)
            binding.tvDesc.text = v1().getString(R.string.block_desc)
            binding.buttonConfirm.text = v1().getString(R.string.block)
        }else{
            binding.tvTitle.text  = v1().getString(R.string.unblock_title)
            binding.tvDesc.text = v1().getString(R.string.unblock_desc)
            binding.buttonConfirm.text = v1().getString(R.string.unblock_title)
        }

    }

    private fun onConfirmClicked(dialog: AccountAlertDialog, view: View) {
        // The listener gets the alert type exactly as read from the arguments, so it can be null.
        dialog.confirmListener?.onConfirm(dialog.alertType)
        dialog.G3()
    }

    private fun onCancelClicked(dialog: AccountAlertDialog, view: View) {
        dialog.G3()
    }

    override fun C2(view: View, bundle: Bundle?) {
        super.C2(view, bundle)
        bindAlertText()
        binding.buttonConfirm.setOnClickListener { onConfirmClicked(this, it) }
        binding.buttonCancel.setOnClickListener { onCancelClicked(this, it) }
    }

    override fun d2(bundle: Bundle?) {
        super.d2(bundle)
        // Without arguments, username and alert type stay null, so the unblock texts are shown.
        this.X0()?.let { args ->
            username = args.getString(Companion.KEY_USERNAME)
            alertType = args.getString(Companion.KEY_ALERT_TYPE)
        }
    }

    interface OnConfirmListener {
        fun onConfirm(alertType: String?)
    }

    companion object {
        /**
         * These keys must match the ones used to build the dialog's arguments.
         */
        const val KEY_USERNAME = "Username"
        const val KEY_ALERT_TYPE = "AlertType"
    }
}
