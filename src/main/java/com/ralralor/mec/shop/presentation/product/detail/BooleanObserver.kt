/*
 * Handles each state of a Boolean-valued load on the product detail screen, with the same loading
 * and error handling as the other detail observers. On Success it asks the view model whether
 * recommendations should be requested, has the fragment request recommendations or an empty state,
 * and then tells the view model the step is handled.
 */
package com.ralralor.mec.shop.presentation.product.detail

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import loading.LoadingCallback

class BooleanObserver(
    private val view: View?,
    private val progressDialog: AlertDialog?,
    private val showLoadingIndicator: Boolean,
    private val loadingCallback: LoadingCallback,
    private val errorShown: Boolean,
    private val showError: Boolean,
    private val detailFragment: ProductDetailFragment
) : Observer<DataHolder<Boolean>> {
    override fun onChanged(t: DataHolder<Boolean>) {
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
                // An error is reported only if errorShown is false and showError is true.
                if (!errorShown)
                    if (showError)
                        loadingCallback.onError(t.e)
                t.e
            }
            is DataHolder.Success -> {
                if (showLoadingIndicator)
                    loadingCallback.hideLoading()
                t.data
                detailFragment.apply {
                    // A null answer leads to requestRecommendations; false leads to
                    // requestEmptyState when showRecommendations is set, else
                    // requestRecommendations; true requests nothing.
                    viewModel.shouldRequestRecommendations()?.let {
                        if (!it) {
                            if (showRecommendations)
                                requestEmptyState()
                            else
                                requestRecommendations()
                        }
                    } ?: requestRecommendations()
                    // Called on every Success, whichever branch above ran.
                    viewModel.onRecommendationsHandled()
                }
            }
        }
    }
}
