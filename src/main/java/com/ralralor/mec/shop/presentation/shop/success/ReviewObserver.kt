/*
 * Follows a DataHolder<Boolean> review result. Loading indicators on an optional view and an
 * optional AlertDialog track the Loading state. The callback's spinner is shown or hidden only
 * when useCallback is set, and failures may be reported. Success shows a long toast with the
 * review dialog title string.
 */
package com.ralralor.mec.shop.presentation.shop.success

import loading.LoadingCallback
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.showToast
import com.ralralor.mec.R.string as StringResources

class ReviewObserver (private val view: View?, private val activity: AlertDialog?, private val useCallback: Boolean, private val callback: LoadingCallback, private val errorHandled: Boolean, private val showError: Boolean, private val fragment: OrderSummaryFragment) :
    Observer<DataHolder<Boolean>> {
    override fun onChanged(holder: DataHolder<Boolean>) {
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

            // The error is reported only when errorHandled is false and showError is true, and
            // this does not depend on useCallback.
            if (!errorHandled && showError) {
                callback.onError2(holder.e)
            }
            val error = holder.e
        } else if (holder is DataHolder.Success) {
            if (useCallback) callback.hideLoading()
            // The Boolean carried by Success is never read, so any success shows the toast.
            fragment.requireContext().showToast( fragment.getString(StringResources.shop_label_dialog_review_title), Toast.LENGTH_LONG)
        }
    }
}
