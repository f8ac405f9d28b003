/*
 * Observes a Boolean payment-enable request and maps its state to the loading indicators and the
 * loading callback. Only a success acts on the fragment, by marking payment enabled in its view
 * model, whatever Boolean the success carries.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import loading.LoadingCallback
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setDialogLoading
import com.ralralor.core.presentation.extensions.setLoadingVisibility

class PaymentEnableObserver constructor(
    private val view: View?,
    private val dialog: AlertDialog?,
    private val useLoadingCallback: Boolean,
    private val loadingCallback: LoadingCallback,
    private val errorHandled: Boolean,
    private val showError: Boolean,
    private val fragment: PaymentFragment
) : Observer<DataHolder<Boolean>> {

    override fun onChanged(holder: DataHolder<Boolean>?) {
        // Computed before the branch, so only Loading shows the view and dialog indicators.
        view?.setLoadingVisibility(holder is DataHolder.Loading)
        dialog?.setDialogLoading(holder is DataHolder.Loading)
        when (holder) {
            is DataHolder.Loading -> {
                if (useLoadingCallback) {
                    loadingCallback.showLoading()
                }
                holder.data
            }

            is DataHolder.Fail -> {
                if (useLoadingCallback) {
                    loadingCallback.hideLoading()
                }
                // Both flags must agree: errorHandled false with showError true reports the error,
                // and otherwise the failure is silent here.
                if (!errorHandled && showError) {
                    loadingCallback.onError(holder.e)
                }
                holder.e

            }
            is DataHolder.Success -> {
                if (useLoadingCallback) {
                    loadingCallback.hideLoading()
                }
                holder.data
                fragment.getViewModel().setPaymentEnabled(true)
            }
        }
    }
}
