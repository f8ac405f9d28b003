/*
 * Mirrors each emitted city-list state onto an optional view and dialog as a loading indicator and
 * passes loading and error signals to a callback. On success it hands a non-null city list to the
 * fragment's WhatsApp helper.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import aj.LoadingCallback
import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.AddressCity
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setDialogLoading
import com.ralralor.core.presentation.extensions.setLoadingVisibility

class AddressCityListObserver(
    private val view: View?,
    private val dialog: b_2?,
    private val showLoadingCallback: Boolean,
    private val loadingCallback: LoadingCallback,
    private val showButtonLoading: Boolean,
    private val showMessageLoading: Boolean,
    private val fragment: PcBuilderCustomizationFragment
) : Observer<DataHolder<List<AddressCity>>> {
    override fun onChanged(payload: DataHolder<List<AddressCity>>) {
        // Both indicators are set on every emission, so they turn off as soon as a Fail or Success
        // arrives.
        view?.setLoadingVisibility(payload is DataHolder.Loading)
        dialog?.setDialogLoading(payload is DataHolder.Loading)
        when (payload) {
            is DataHolder.Loading -> {
                if (showLoadingCallback) loadingCallback.showLoading()
            }
            is DataHolder.Fail -> {
                if (showLoadingCallback) loadingCallback.hideLoading()
                // The error reaches the callback only when button loading is off and message
                // loading is on. Any other flag combination drops the failure silently.
                if (showButtonLoading == false && showMessageLoading == true) {
                    loadingCallback.onError(payload.e)
                }
            }
            is DataHolder.Success -> {
                if (showLoadingCallback) loadingCallback.hideLoading()
                val data = payload.data
                if (data != null) {
                    fragment.getWhatsappHelperFrom().setCities(data)
                }
            }
        }
    }
}
