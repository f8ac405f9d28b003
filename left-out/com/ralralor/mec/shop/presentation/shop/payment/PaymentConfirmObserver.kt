/*
 * Observes a payment confirmation request whose result is a Boolean and keeps the payment screen's
 * loading state and Next button in step with it. Loading shows the indicators. Fail hides them and
 * may report the error. Success reruns the fragment's onViewInitialized and then marks payment
 * enabled in the view model.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import loading.LoadingCallback
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.disable
import com.ralralor.core.presentation.extensions.enable
import com.ralralor.core.presentation.extensions.setDialogLoading
import com.ralralor.core.presentation.extensions.setLoadingVisibility

class PaymentConfirmObserver constructor(
    private val view: View?,
    private val dialog: AlertDialog?,
    private val useLoadingCallback: Boolean,
    private val loadingCallback: LoadingCallback,
    private val errorHandled: Boolean,
    private val showError: Boolean,
    private val fragment: PaymentFragment
) : Observer<DataHolder<Boolean>> {

    override fun onChanged(holder: DataHolder<Boolean>?) {
        // This is set ahead of the branch, so each terminal state and a null holder hide the
        // indicators.
        view?.setLoadingVisibility(holder is DataHolder.Loading)
        dialog?.setDialogLoading(holder is DataHolder.Loading)
        when (holder) {
            is DataHolder.Loading -> {
                if (useLoadingCallback) {
                    loadingCallback.showLoading()
                }
                holder.data
                // Loading disables Next; a Fail enables it again, and Success leaves it as it is.
                fragment.getSummaryBinding()?.btnPaymentNext?.disable()
            }

            is DataHolder.Fail -> {
                if (useLoadingCallback) {
                    loadingCallback.hideLoading()
                }
                // For example, errorHandled true suppresses the callback even when showError is
                // true; only errorHandled false with showError true reports the error.
                if (!errorHandled && showError) {
                    loadingCallback.onError(holder.e)
                }
                holder.e
                fragment.getSummaryBinding()?.btnPaymentNext?.enable()

            }

            is DataHolder.Success -> {
                if (useLoadingCallback) {
                    loadingCallback.hideLoading()
                }
                holder.data
                // onViewInitialized runs before setPaymentEnabled(true), and the Boolean carried
                // by the success is not read.
                fragment.onViewInitialized()
                fragment.getViewModel().setPaymentEnabled(true)
            }
        }
    }
}
