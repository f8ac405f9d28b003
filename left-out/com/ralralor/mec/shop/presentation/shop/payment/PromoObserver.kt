/*
 * Follows the states of a promo-code request for PaymentFragment. Loading is mirrored onto the
 * view, the dialog and the LoadingCallback. A failure logs an analytics ErrorEvent with the promo
 * error source, the view model's current promo code and the payment OTP address type name. A
 * success sets the refresh flag, resets the payment views and refreshes the checkout.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import loading.LoadingCallback
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setProgressVisibility
import enums.ErrorSource
import tracking.OtpAddressType

internal class PromoObserver(
    private val view: View?,
    private val dialog: AlertDialog?,
    private val showLoading: Boolean,
    private val callback: LoadingCallback,
    private val isErrorHandled: Boolean,
    private val showErrors: Boolean,
    private val fragment: PaymentFragment,
    secondFragment: PaymentFragment
) : Observer<DataHolder<Boolean>> {
    override fun onChanged(holder: DataHolder<Boolean>?) {
        view?.setLoadingVisibility(holder is DataHolder.Loading)
        dialog?.setProgressVisibility(holder is DataHolder.Loading)
        when (holder) {
            is DataHolder.Loading -> {
                if (showLoading) callback.showLoading()
                holder.data
            }
            is DataHolder.Fail -> {
                if (showLoading) callback.hideLoading()
                if (!isErrorHandled && showErrors) callback.onError(holder.e)
                holder.e
                // The analytics event is logged on every failure, even when isErrorHandled or
                // showErrors keeps the callback from hearing about it.
                AnalyticsEvents.Event.ErrorEvent()
                    .withParams(
                        ErrorSource.promo,
                        fragment.viewModel.getPromoCode(),
                        OtpAddressType.payment.name
                    )
                    .log()
            }
            is DataHolder.Success -> {
                if (showLoading) callback.hideLoading()
                holder.data
                // The Boolean result is not inspected, so a success carrying false refreshes the
                // checkout just as true does.
                fragment.viewModel.setRefreshRequired(true)
                fragment.resetPaymentViews()
                fragment.viewModel.refreshCheckout()
            }
            else -> {}
        }
    }
}
