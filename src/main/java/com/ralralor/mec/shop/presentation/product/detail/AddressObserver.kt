/*
 * Turns each state of an address-city load into UI work: the optional view and dialog mirror
 * Loading, the loading callback shows or hides its indicator when showLoadingIndicator is set,
 * failures are reported subject to two flags, and a loaded city goes to the product detail
 * fragment.
 */
package com.ralralor.mec.shop.presentation.product.detail

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.AddressCity
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import loading.LoadingCallback

class AddressObserver(
    private val view: View?,
    private val progressDialog: AlertDialog?,
    private val showLoadingIndicator: Boolean,
    private val loadingCallback: LoadingCallback,
    private val errorShown: Boolean,
    private val showError: Boolean,
    private val detailFragment: ProductDetailFragment
) : Observer<DataHolder<AddressCity>> {
    override fun onChanged(t: DataHolder<AddressCity>) {
        // Runs before the when for every state, passing true for Loading and false for Fail or
        // Success, so both widgets are cleared when a load ends.
        if (view != null)
            view.setLoadingVisibility(t is DataHolder.Loading)
        if (progressDialog != null)
            progressDialog.setLoading(t is DataHolder.Loading)
        when (t) {
            is DataHolder.Loading -> {
                if (showLoadingIndicator)
                    loadingCallback.showLoading()
                t.data
            }
            is DataHolder.Fail -> {
                if (showLoadingIndicator)
                    loadingCallback.hideLoading()
                // An error is passed on only when errorShown is false and showError is true;
                // either flag alone suppresses it.
                if (!errorShown)
                    if (showError)
                        loadingCallback.onError(t.e)
                t.e
            }
            is DataHolder.Success -> {
                if (showLoadingIndicator)
                    loadingCallback.hideLoading()
                val addressCity = t.data
                // A Success with null data hides the indicator but leaves the delivery city
                // unchanged.
                if (addressCity != null) {
                    detailFragment.updateDeliveryCity(addressCity)
                }
            }
        }
    }
}
