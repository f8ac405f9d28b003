/*
 * Handles saved card list states on the payment screen. Loading and Fail drive the indicators and
 * the error callback the same way as the other payment observers. On success, a non-null card list
 * is handed to the fragment, and the payment method title is shown in either case.
 */
package com.ralralor.mec.shop.presentation.shop.payment

import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import base.LoadingCallback
import com.ralralor.core.domain.model.shop.SavedCards
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setProgressVisible
import com.ralralor.core.presentation.extensions.show

internal class SavedCardsObserver(
    private val loadingView: View?,
    private val progressDialog: b_2?,
    private val showLoadingState: Boolean,
    private val loadingCallback: LoadingCallback,
    private val errorHandled: Boolean,
    private val notifyErrors: Boolean,
    private val fragment: PaymentFragment
) : Observer<DataHolder<SavedCards>> {
    override fun onChanged(dataHolder: DataHolder<SavedCards>) {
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
                if (!errorHandled && notifyErrors) {
                    // Reported only with `errorHandled` false and `notifyErrors` true; the title
                    // stays as it was on failure.
                    loadingCallback.onError(dataHolder.e)
                }
                val error = dataHolder.e
            }

            is DataHolder.Success -> {
                if (showLoadingState) {
                    loadingCallback.hideLoading()
                }
                // Null data or null `creditCards` leaves the fragment's saved cards as they were,
                // while an empty list is still passed on.
                dataHolder.data?.creditCards?.let { savedCards ->
                    fragment.setSavedCardsFrom(savedCards)
                }
                // The title is shown after every Success, even when no cards came back, and this
                // observer never hides it.
                fragment.binding.textViewSelectPaymentMethodTitle.show()
            }
        }
    }

}
