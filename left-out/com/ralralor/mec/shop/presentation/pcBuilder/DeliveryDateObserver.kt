/*
 * Turns a city lookup result into the delivery date held by the fragment's delivery view model.
 * The Loading state drives the view and dialog indicators and, with withLoading, the callback's
 * loading display. A failure hides loading and is reported only when reportError is true and
 * suppressError is false.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.AddressCity
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setProgressVisibility
import loading.LoadingCallback
import ui.toDate

class DeliveryDateObserver(
    private val view: View?,
    private val dialog: b_2?,
    private val withLoading: Boolean,
    private val callback: LoadingCallback,
    private val suppressError: Boolean,
    private val reportError: Boolean,
    private val fragment: PcBuilderLandingPageFragment,
) : Observer<DataHolder<out AddressCity>?> {
    override fun onChanged(holder: DataHolder<out AddressCity>?) {
        view?.setLoadingVisibility(
            holder is DataHolder.Loading
        )

        dialog?.setProgressVisibility(
            holder is DataHolder.Loading
        )

        when (holder) {
            is DataHolder.Loading -> {
                if (withLoading) {
                    callback.showLoading()
                }
            }
            is DataHolder.Fail -> {
                if (withLoading) {
                    callback.hideLoading()
                }
                if (!suppressError && reportError) {
                    callback.onError(holder.e)
                }
            }
            is DataHolder.Success -> {
                if (withLoading) {
                    callback.hideLoading()
                }
                // The date is set only when the payload, its delivery date, a non-empty date
                // string and a non-empty city name are all present; otherwise the view model keeps
                // whatever date it had.
                holder.data?.let { addressCity ->
                    addressCity.deliveryDate?.let { deliveryDate ->
                        if (deliveryDate.isNotEmpty() && addressCity.name.isNotEmpty()) {
                            // The string is parsed with a year-month-day pattern; if toDate
                            // returns null, nothing is set.
                            deliveryDate.toDate("yyyy-MM-dd")?.let { it ->
                                fragment.deliveryViewModel.setDeliveryDate(it)
                            }
                        }
                    }
                }
            }
            else -> Unit
        }
    }
}
