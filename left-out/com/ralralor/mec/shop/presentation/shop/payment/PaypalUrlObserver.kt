/*
 * Handles the states of a PayPal URL request for PaymentFragment, mirroring loading onto the view,
 * the dialog and the LoadingCallback. A failure is passed to trackPaypalError and shows the
 * failed-payment state. A success marks the view model as needing a refresh, tracks the response
 * and opens its url in a custom tab.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import loading.LoadingCallback
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.PaypalUrlResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setProgressVisibility

internal class PaypalUrlObserver(
    private val view: View?,
    private val dialog: AlertDialog?,
    private val showLoading: Boolean,
    private val callback: LoadingCallback,
    private val isErrorHandled: Boolean,
    private val showErrors: Boolean,
    private val fragment: PaymentFragment,
    secondFragment: PaymentFragment
) : Observer<DataHolder<PaypalUrlResponse>> {
    override fun onChanged(holder: DataHolder<PaypalUrlResponse>?) {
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
                // asApiError may yield null, and that null is handed to trackPaypalError
                // unchanged.
                fragment.trackPaypalError(holder.e.asApiError())
                fragment.showFailedPayment()
            }
            is DataHolder.Success -> {
                if (showLoading) callback.hideLoading()
                val data = holder.data
                // The refresh flag is set before the url is checked, so a success with null data
                // or a null url still marks the checkout for refresh, though no tab opens.
                fragment.viewModel.setRefreshRequired(true)
                fragment.trackPaypalResponse(data)
                data?.url?.let { fragment.openCustomTab(it) }
            }
            else -> {}
        }
    }
}
