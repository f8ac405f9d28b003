/*
 * Waits for a remote-config request, then tokenizes a card through PaymentFragment and logs cart
 * analytics for the credit-card method, whichever way the request ends. The observer holds two
 * sets of card details. A failure stores a fixed checkout API key in Session and tokenizes the
 * first set, while a success tokenizes the second set. Loading is mirrored onto the view, the
 * dialog and the LoadingCallback.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import loading.LoadingCallback
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.cms.RemoteConfigResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setProgressVisibility
import enums.PaymentMethod

internal class RemoteConfigObserver(
    private val view: View?,
    private val dialog: AlertDialog?,
    private val showLoading: Boolean,
    private val callback: LoadingCallback,
    private val isErrorHandled: Boolean,
    private val showErrors: Boolean,
    private val fragment: PaymentFragment,
    private val cardNumber: String,
    private val expiryMonth: String,
    private val expiryYear: String,
    private val cvv: String,
    private val cardHolderName: String,
    private val storeCard: Boolean,
    secondFragment: PaymentFragment,
    private val secondCardNumber: String,
    private val secondExpiryMonth: String,
    private val secondExpiryYear: String,
    private val secondCvv: String,
    private val secondCardHolderName: String,
    private val secondStoreCard: Boolean
) : Observer<DataHolder<RemoteConfigResponse>> {
    override fun onChanged(holder: DataHolder<RemoteConfigResponse>?) {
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
                // Fall back to a built-in key when the remote config cannot be loaded
                Session.holdCheckoutApiKey("YOUR_CHECKOUT_PUBLIC_KEY")
                fragment.tokenizeCard(cardNumber, expiryMonth, expiryYear, cvv, cardHolderName, storeCard)
                fragment.logCartAnalytics(PaymentMethod.CreditCard.name)
            }
            is DataHolder.Success -> {
                if (showLoading) callback.hideLoading()
                holder.data
                // The response data is not read; success only switches to the second set of card
                // fields, passed in the same order as the first set.
                fragment.tokenizeCard(secondCardNumber, secondExpiryMonth, secondExpiryYear, secondCvv, secondCardHolderName, secondStoreCard)
                fragment.logCartAnalytics(PaymentMethod.CreditCard.name)
            }
            else -> {}
        }
    }
}
