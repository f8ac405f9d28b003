/*
 * Observes the result of setting cash on delivery as the payment method and mirrors it on screen.
 * Every state first toggles the view and dialog loading indicators, then each branch shows or
 * hides the loading callback. A failure may be reported through that callback. A success tells the
 * owning PaymentFragment whether a pending credit card form applies and marks payment as enabled
 * in its view model.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import loading.LoadingCallback
import com.ralralor.core.domain.model.shop.SetPaymentMethodResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setDialogLoading
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import ui.hasValue

class CashOnDeliveryObserver constructor(
    private val view: View?,
    private val dialog: AlertDialog?,
    private val useLoadingCallback: Boolean,
    private val loadingCallback: LoadingCallback,
    private val errorHandled: Boolean,
    private val showError: Boolean,
    private val fragment: PaymentFragment
) : Observer<DataHolder<SetPaymentMethodResponse>> {

    override fun onChanged(holder: DataHolder<SetPaymentMethodResponse>?) {
        // The indicators are set before the branch, so Fail, Success and a null holder all clear
        // them, and a null holder then matches no branch.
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
                // The error reaches the callback only when errorHandled is false and showError is
                // true; any other combination leaves the failure silent here.
                if (!errorHandled && showError) {
                    loadingCallback.onError(holder.e)
                }
                holder.e

            }

            is DataHolder.Success -> {
                if (useLoadingCallback) {
                    loadingCallback.hideLoading()
                }
                val data = holder.data
                val segment = data?.findSegment("cash_on_delivery_fee")
                // The flag passed on is the negation of hasValue on the fee segment's value; when
                // data or the segment is missing, hasValue is called on null.
                fragment.setPendingCreditCardFrom(
                    !(segment?.value).hasValue()
                )
                fragment.getViewModel().setPaymentEnabled(true)
            }
        }
    }
}
