/*
 * Handles the result of removing a cart. The indicators and the loading callback follow the state,
 * and a success re-runs the fragment's onViewInitialized and then shows a confirmation snackbar. A
 * failure leaves the screen unchanged except that loading is hidden and the error may be reported.
 */
package com.ralralor.mec.shop.presentation.product.cart

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setLoading as setProgressVisibility
import com.ralralor.core.presentation.extensions.showSnackbar
import res.R
import loading.LoadingCallback

class CartRemovedObserver constructor(
    private val view: View?,
    private val activity: AlertDialog?,
    private val showLoading: Boolean,
    private val callback: LoadingCallback,
    private val silent: Boolean,
    private val showError: Boolean,
    private val fragment: ShoppingCartFragment
) : Observer<DataHolder<Boolean>> {

    override fun onChanged(state: DataHolder<Boolean>) {
        this.view?.setLoadingVisibility(state is DataHolder.Loading)
        this.activity?.setProgressVisibility(state is DataHolder.Loading)

        when (state) {
            is DataHolder.Loading -> {
                if (showLoading) callback.showLoading()
                val data = state.data
            }

            is DataHolder.Fail -> {
                if (showLoading) callback.hideLoading()
                // The error is reported only when silent is false and showError is true.
                if (!silent && showError) callback.onError(state.e)
                val exception = state.e
            }

            is DataHolder.Success -> {
                if (showLoading) callback.hideLoading()
                val data = state.data
                // Called for any Success whatever the Boolean payload, and always before the
                // snackbar is posted.
                fragment.onViewInitialized()
                // The snackbar carries only the removal message, with null action text and
                // listener; its final argument is true, while the wishlist observers pass false.
                fragment.binding.relativeLayoutShoppingCart.showSnackbar(
                    fragment.getString(R.string.shop_label_cart_removed),
                    null,
                    null,
                    true
                )
            }
        }
    }
}
