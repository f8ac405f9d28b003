/*
 * Handles the result of a flag request. The indicators follow Loading, and a Fail may surface the
 * error. A Success tells the view model the result was handled, then shows either a confirmation
 * sheet or a generic error.
 */
package com.ralralor.mec.shop.presentation.product.detail

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import loading.LoadingCallback

class FlagObserver(
        private val view: View?,
        private val activity: AlertDialog?,
        private val callbackNotifiable: Boolean,
        private val callback: LoadingCallback,
        private val callbackHandleUserLoggedIn: Boolean,
        private val applyHiding: Boolean,
        private val fragment: ProductDetailFragment
) : Observer<DataHolder<Boolean>> {
    override fun onChanged(dataHolder: DataHolder<Boolean>) {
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
                // The error is reported only when callbackHandleUserLoggedIn is false and
                // applyHiding is true.
                if (!callbackHandleUserLoggedIn && applyHiding) callback.showError(dataHolder.e)
            }
            is DataHolder.Success -> {
                if (callbackNotifiable) callback.hideLoading()
                val isFlagged = dataHolder.data
                // This is called on every Success, whatever the flag value, and before the sheet
                // or the error opens.
                fragment.viewModel.onFlagResultHandled()
                // The payload is compared with true so that a null counts as not flagged; both
                // null and false lead to requestGenericError().
                if (isFlagged == true) {
                    fragment.runConfirmationSheet()
                } else {
                    fragment.requestGenericError()
                }
            }
        }
    }
}
