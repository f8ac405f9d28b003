/*
 * Observes a single delivery-city result. When it succeeds with a named city and a non-empty
 * delivery date, it writes a formatted estimated ship date into the fragment's layout and reveals
 * the ship date and wattage text views. Loading and failure follow the same flag rules as the
 * city-list observer.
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
import com.ralralor.core.presentation.extensions.show
import km.FragmentPcBuilderCustomizationBinding
import ui.toDate

class AddressCityObserver(
    private val view: View?,
    private val dialog: b_2?,
    private val showLoadingCallback: Boolean,
    private val loadingCallback: LoadingCallback,
    private val showButtonLoading: Boolean,
    private val showMessageLoading: Boolean,
    private val fragment: PcBuilderCustomizationFragment
) : Observer<DataHolder<AddressCity>> {
    override fun onChanged(value: DataHolder<AddressCity>) {
        view?.setLoadingVisibility(value is DataHolder.Loading)
        dialog?.setDialogLoading(value is DataHolder.Loading)
        when(value) {
            is DataHolder.Loading -> {
                if (showLoadingCallback) loadingCallback.showLoading()
            }
            is DataHolder.Fail -> {
                if (showLoadingCallback) loadingCallback.hideLoading()
                // A failure is reported only when showButtonLoading is false and
                // showMessageLoading is true.
                if (showButtonLoading == false && showMessageLoading == true)
                    loadingCallback.onError(value.e)
            }
            is DataHolder.Success -> {
                if (showLoadingCallback) loadingCallback.hideLoading()
                val data = value.data
                // A city with an empty name, or a null or empty delivery date, leaves the views
                // untouched.
                if (data != null && !data.deliveryDate.isNullOrEmpty() && data.name.length > 0) {
                    // Parsing uses a four-digit year, month and day pattern. When it yields null,
                    // the ship date text is not updated, but the two views below are still shown.
                    val date = data.deliveryDate?.toDate("yyyy-MM-dd")
                    if (date != null) {
                        (fragment.binding as FragmentPcBuilderCustomizationBinding).textViewEstimatedShipDate.text =
                            PcBuilderCustomizationFragment.getViewModelFrom(fragment).formatEstimatedShipDate(date)
                    }
                    val binding = fragment.binding as FragmentPcBuilderCustomizationBinding
                    binding.textViewEstimatedShipDate.show()
                    binding.textViewWattage.show()
                }
            }
        }
    }
}
