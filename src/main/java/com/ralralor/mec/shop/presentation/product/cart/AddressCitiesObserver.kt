/*
 * Passes the loading, failure and success states of an address-city list request to the screen's
 * progress indicators and the cart view model. Each state first toggles the optional view and
 * dialog progress, then drives the loading callback. Only a success with a non-null list reaches
 * setAddressCities.
 */
package com.ralralor.mec.shop.presentation.product.cart

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.AddressCity
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setLoading as setProgressVisibility
import loading.LoadingCallback

class AddressCitiesObserver(
    private val view: View?,
    private val activity: AlertDialog?,
    private val showLoading: Boolean,
    private val callback: LoadingCallback,
    private val silent: Boolean,
    private val showError: Boolean,
    private val fragment: ShoppingCartFragment
) : Observer<DataHolder<List<AddressCity>?>> {
    override fun onChanged(state: DataHolder<List<AddressCity>?>) {
        // The Loading check is passed rather than true, so any non-loading emission clears both
        // indicators and Fail and Success need no explicit hide.
        this.view?.setLoadingVisibility(state is DataHolder.Loading)
        this.activity?.setProgressVisibility(state is DataHolder.Loading)

        when (state) {
            is DataHolder.Loading -> {
                if (showLoading) callback.showLoading()
                val data = state.data
            }

            is DataHolder.Fail -> {
                if (showLoading) callback.hideLoading()
                if (!silent && showError) callback.onError(state.e)
                val exception = state.e
            }

            is DataHolder.Success -> {
                if (showLoading) callback.hideLoading()
                // A null list returns here after loading is hidden, so the view model keeps its
                // previous city list.
                val data: List<AddressCity> = state.data ?: return
                this.fragment.cartViewModel.setAddressCities(cityList = data)
            }
        }
    }
}
