/*
 * Observes the wallet payment request and keeps the Next button, the loading indicators and the
 * cart in step with it. Loading disables Next, and a failure enables it again. A success resets
 * the fragment's payment views, enables payment and Next, logs cart analytics under the Wallet
 * payment method name, and then asks the view model to refresh the cart.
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
import enums.PaymentMethod

class WalletPaymentObserver constructor(
    private val view: View?,
    private val dialog: AlertDialog?,
    private val useLoadingCallback: Boolean,
    private val loadingCallback: LoadingCallback,
    private val errorHandled: Boolean,
    private val showError: Boolean,
    private val fragment: PaymentFragment
) : Observer<DataHolder<Boolean>> {

    override fun onChanged(holder: DataHolder<Boolean>?) {
        view?.setLoadingVisibility(holder is DataHolder.Loading)
        dialog?.setDialogLoading(holder is DataHolder.Loading)
        when (holder) {
            is DataHolder.Loading -> {
                if (useLoadingCallback) {
                    loadingCallback.showLoading()
                }
                holder.data
                // Next is disabled while the request runs, so it cannot be pressed again until a
                // Fail or Success enables it.
                fragment.getSummaryBinding()?.btnPaymentNext?.disable()
            }

            is DataHolder.Fail -> {

                if (useLoadingCallback) {
                    loadingCallback.hideLoading()
                }
                // The error is reported only when errorHandled is false and showError is true.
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

                // Views are reset before payment and Next are enabled, and the cart refresh comes
                // last, after the analytics log.
                fragment.resetPaymentViewsFrom()
                fragment.getViewModel().setPaymentEnabled(true)
                fragment.getSummaryBinding()?.btnPaymentNext?.enable()

                fragment.logCartAnalyticsFrom(PaymentMethod.Wallet.name)
                fragment.getViewModel().refreshCart()
            }
        }
    }
}
