/*
 * Follows the loading state of the address-city list. The indicators show only while Loading, and
 * a Fail hides the callback loading and may show the error. A Success hands the list to the
 * fragment's PDP tracking helper.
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

class AddressCitiesObserver(private val view: View?, private val activity: AlertDialog?, private val callbackNotifiable: Boolean, private val callback: LoadingCallback, private val callbackHandleUserLoggedIn: Boolean, private val applyHiding: Boolean, private val fragment: ProductDetailFragment) : Observer<DataHolder<List<AddressCity>>> {
    override fun onChanged(dataHolder: DataHolder<List<AddressCity>>) {
        view?.setLoadingVisibility(dataHolder is DataHolder.Loading)
        activity?.let { it.setLoading(dataHolder is DataHolder.Loading) }
        when (dataHolder) {
            is DataHolder.Loading -> {
                if (callbackNotifiable) callback.showLoading()
                dataHolder.data?.let {
                }
            }
            is DataHolder.Fail -> {
                if (callbackNotifiable) callback.hideLoading()
                // The error reaches the callback only when callbackHandleUserLoggedIn is false and
                // applyHiding is true; otherwise a Fail is silent here.
                if (!callbackHandleUserLoggedIn && applyHiding) callback.showError(dataHolder.e)
            }
            is DataHolder.Success -> {
                if (callbackNotifiable) callback.hideLoading()
                // A Success whose data is null leaves the tracking helper untouched.
                dataHolder.data?.let { data ->
                    fragment.getPdpTrackingHelperFor().setAddressCities(data)
                }
            }
        }
    }
}
