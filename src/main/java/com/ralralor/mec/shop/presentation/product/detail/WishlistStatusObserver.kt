/*
 * Tracks each state of a wishlist-status request. It updates the optional progress view and
 * dialog, can drive a loading callback, and reports failures. On success it forwards whether the
 * product is in the wishlist to the fragment's counter.
 */
package com.ralralor.mec.shop.presentation.product.detail

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import loading.LoadingCallback
import com.ralralor.core.domain.model.shop.ProductIsWishListStatus
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setLoading as setProgressVisibility

class WishlistStatusObserver(
    private val progressView: View?,
    private val progressDialog: AlertDialog?,
    private val useCallback: Boolean,
    private val callback: LoadingCallback,
    private val suppressError: Boolean,
    private val showError: Boolean,
    private val fragment: ProductDetailFragment
) : Observer<DataHolder<out ProductIsWishListStatus>> {

    override fun onChanged(wishlistStatus: DataHolder<out ProductIsWishListStatus>) {
        // Both indicators show only for Loading. Fail and Success hide them, and a null view or
        // dialog is left alone.
        progressView?.setLoadingVisibility(wishlistStatus is DataHolder.Loading)
        progressDialog?.setProgressVisibility(wishlistStatus is DataHolder.Loading)
        when (wishlistStatus) {
            is DataHolder.Loading -> {
                if (useCallback) callback.showLoading()
            }

            is DataHolder.Fail -> {
                if (useCallback) callback.hideLoading()
                // Reporting needs showError true and suppressError false. With suppressError=true
                // the failure is silent, whatever showError says.
                if (!suppressError && showError) callback.onError2(wishlistStatus.e)
            }

            is DataHolder.Success -> {
                if (useCallback) callback.hideLoading()
                // Null data skips forwarding, and a null isInWishlist is forwarded as false.
                wishlistStatus.data?.let { data ->
                    fragment.forwardWishlistCounter(data.isInWishlist ?: false)
                }
            }
        }
    }
}
