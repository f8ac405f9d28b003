/*
 * A dialog inflated from its layout. newInstance passes no arguments, so any text it shows comes
 * from the layout, and its only wired behaviour is that the close button dismisses it.
 */
package com.ralralor.mec.account.presentation.account.linkgame

import android.os.Bundle
import android.view.View
import com.ralralor.core.presentation.binding.DataBindingDialogFragment
import xk.DialogFragmentUserReportedAlertBinding as UserReportedAlertDialogBinding
import com.ralralor.mec.R.layout as LayoutIds

class UserReportedAlertDialog : DataBindingDialogFragment<UserReportedAlertDialogBinding>(LayoutIds.dialog_fragment_user_reported_alert) {
    companion object {
        fun newInstance(): UserReportedAlertDialog {
            return UserReportedAlertDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonClose.setOnClickListener {
            dismiss()
        }
    }
}
