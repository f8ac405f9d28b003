/*
 * Maps the states of a Boolean request onto PaymentFragment. Loading drives the view and dialog
 * indicators and the LoadingCallback. A failure goes to the callback only when it is not already
 * handled and showErrors is set. A success, whatever its Boolean value, flags a refresh, resets
 * the payment views and reloads the checkout.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import loading.LoadingCallback
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setProgressVisibility

internal class ReadyBooleanObserver(
    private val view: View?,
    private val dialog: AlertDialog?,
    private val showLoading: Boolean,
    private val callback: LoadingCallback,
    private val isErrorHandled: Boolean,
    private val showErrors: Boolean,
    private val fragment: PaymentFragment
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
            }
            is DataHolder.Success -> {
                if (showLoading) callback.hideLoading()
                holder.data
                // Keep this order: set the refresh flag, then reset the views, and only then call
                // refreshCheckout.
                fragment.viewModel.setRefreshRequired(true)
                fragment.resetPaymentViews()
                fragment.viewModel.refreshCheckout()
            }
            else -> {}
        }
    }
}
