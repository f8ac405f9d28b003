/*
 * Handles payment method list states on the payment screen. Loading and Fail only update the
 * indicators and the error callback. A Success with a non-null `paymentMethods` is passed to
 * `handleFreeMethodFrom`. When credit cards are available, a logged-in session asks the view model
 * to load saved cards, while a session that is not logged in goes straight to new card entry.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import base.LoadingCallback
import com.ralralor.core.domain.model.shop.PaymentMethodsList
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setProgressVisible

internal class PaymentMethodsObserver(
    private val loadingView: View?,
    private val progressDialog: b_2?,
    private val showLoadingState: Boolean,
    private val loadingCallback: LoadingCallback,
    private val errorHandled: Boolean,
    private val notifyErrors: Boolean,
    private val fragment: PaymentFragment
) : Observer<DataHolder<PaymentMethodsList>> {
    override fun onChanged(dataHolder: DataHolder<PaymentMethodsList>) {
        loadingView?.setLoadingVisibility(dataHolder is DataHolder.Loading)
        progressDialog?.setProgressVisible(dataHolder is DataHolder.Loading)

        when (dataHolder) {
            is DataHolder.Loading -> {
                if (showLoadingState) {
                    loadingCallback.showLoading()
                }
                val data = dataHolder.data
            }

            is DataHolder.Fail -> {
                if (showLoadingState) {
                    loadingCallback.hideLoading()
                }
                // Reported only with `errorHandled` false and `notifyErrors` true.
                if (!errorHandled && notifyErrors) {
                    loadingCallback.onError(dataHolder.e)
                }
                val error = dataHolder.e
            }

            is DataHolder.Success -> {
                if (showLoadingState) {
                    loadingCallback.hideLoading()
                }

                val data = dataHolder.data
                // A null list or null `paymentMethods` skips everything below, including
                // `handleFreeMethodFrom`.
                if (data?.paymentMethods != null) {
                    fragment.handleFreeMethodFrom(data)
                    // Without credit card availability, neither saved-card loading nor new card
                    // entry starts.
                    if (data.isCreditCardAvailable) {
                        if (Session.isLoggedIn()) {
                            fragment.viewModel.loadSavedCards()
                        } else fragment.openNewCardEntryFrom()
                    }
                }
            }
        }

    }

}
