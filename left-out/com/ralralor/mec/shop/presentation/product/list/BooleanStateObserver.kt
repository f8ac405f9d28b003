/*
 * Handles a boolean load state for the product list, toggling loading indicators the same way as
 * the other state observers. On success it finishes product setup in a fixed order: the view model
 * is told products loaded, then the view is initialized, then the PC builder controls are shown or
 * hidden by the payload, then the adapter is refreshed. Failure hides the loader and reports the
 * error only if not suppressed and showError is set.
 */
package com.ralralor.mec.shop.presentation.product.list

import aj.LoadingCallback
import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setProgressVisibility

class BooleanStateObserver(
    private val loadingView: View?,
    private val dialog: b_2?,
    private val useLoadingCallback: Boolean,
    private val callback: LoadingCallback,
    private val suppressError: Boolean,
    private val showError: Boolean,
    private val fragment: ProductListFragment
) : Observer<DataHolder<Boolean>> {

    override fun onChanged(state: DataHolder<Boolean>) {
        loadingView?.setLoadingVisibility(state is DataHolder.Loading)
        dialog?.setProgressVisibility(state is DataHolder.Loading)
        when (state) {
            is DataHolder.Loading -> if (useLoadingCallback) callback.showLoading()
            is DataHolder.Success -> {
                if (useLoadingCallback) callback.hideLoading()
                // A null payload counts as false, so it hides the builder controls.
                val isPcBuilder = state.data == true
                fragment.viewModel.onProductsLoaded()
                fragment.onViewInitialized()
                if (isPcBuilder) {
                    fragment.showPcBuilderControls()
                } else {
                    fragment.hidePcBuilderControls()
                }
                // The page count is read after onProductsLoaded has run, then x is called over the
                // full range from 0 to the current itemCount.
                fragment.productsAdapter.setPageCount(fragment.viewModel.getPageCount())
                fragment.productsAdapter.x(0, fragment.productsAdapter.itemCount)
            }
            is DataHolder.Fail -> {
                if (useLoadingCallback) callback.hideLoading()
                if (!suppressError && showError) callback.onError(state.e)
            }
        }
    }
}
