/*
 * Reacts to each DataHolder<Order> state in two steps. First it sets the loading indicators on an
 * optional view and an optional b_2. Then it branches on the state. Loading shows the callback
 * spinner. Fail hides the spinner, may report the error and hides the fragment's success layout.
 * Success hides the spinner and hands the order's items, then the order itself, to the fragment.
 * The showLoading and hideLoading calls run only when useCallback is true.
 */
package com.ralralor.mec.shop.presentation.shop.success

import loading.LoadingCallback
import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.Order
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.hide
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.setLoadingVisibility

class OrderObserver (private val view: View?, private val activity: b_2?, private val useCallback: Boolean, private val callback: LoadingCallback, private val errorHandled: Boolean, private val showError: Boolean, private val fragment: OrderSummaryFragment, fragment1: OrderSummaryFragment) :
    Observer<DataHolder<Order>> {
    override fun onChanged(holder: DataHolder<Order>) {
        // A null target is skipped. A non-null one receives true only for Loading, so any other
        // state clears its indicator.
        if (view != null) {
            view.setLoadingVisibility(holder is DataHolder.Loading)
        }
        if (activity != null) {
            activity.setLoading(holder is DataHolder.Loading)
        }
        if (holder is DataHolder.Loading) {
            if (useCallback) callback.showLoading()

        } else if (holder is DataHolder.Fail) {
            if (useCallback) callback.hideLoading()

            // Reporting needs both flags: errorHandled must be false and showError true,
            // regardless of useCallback.
            if (!errorHandled && showError) {
                callback.onError2(holder.e)
            }
            val error = holder.e
            fragment.binding.linearLayoutSuccess.hide()
        } else if (holder is DataHolder.Success) {
            if (useCallback) callback.hideLoading()
            val order = holder.data
            if (order != null) {

                // Each item's option products go to onSelectedOptions before refreshItems runs. A
                // null items list skips only this loop, while a null order skips both steps.
                order.items?.forEach {
                    fragment.onSelectedOptions(it.product?.optionProducts)
                }
                fragment.refreshItems(order)
            }
        }
    }
}
