/*
 * Turns an Int count from a DataHolder into the wishlist badge of the fragment's options menu,
 * while toggling the shared loading indicators. Loading and Fail only drive the indicators and the
 * error callback. Success writes the count to the menu item and mirrors it in wishlistBadgeCount.
 */
package com.ralralor.mec.shop.presentation.product.detail

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.model.DataHolder
import com.ralralor.core.presentation.extensions.setLoading
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import loading.LoadingCallback
import menubadge.getWishlistMenuItem
import menubadge.setOnItemClickListener

class CartCountObserver(
        private val view: View?,
        private val activity: AlertDialog?,
        private val callbackNotifiable: Boolean,
        private val callback: LoadingCallback,
        private val callbackHandleUserLoggedIn: Boolean,
        private val applyHiding: Boolean,
        private val fragment: ProductDetailFragment
) : Observer<DataHolder<Int>> {
    override fun onChanged(dataHolder: DataHolder<Int>) {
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
                // The error is shown only when callbackHandleUserLoggedIn is false and applyHiding
                // is true.
                if (!callbackHandleUserLoggedIn && applyHiding) callback.showError(dataHolder.e)
            }
            is DataHolder.Success -> {
                if (callbackNotifiable) callback.hideLoading()
                // If optionsMenu or its wishlist item is null, the count is dropped and
                // wishlistBadgeCount keeps its old value.
                dataHolder.data?.let { wishlistCount ->
                    fragment.optionsMenu?.getWishlistMenuItem()?.let { wishlistItem ->
                        wishlistItem.setOnItemClickListener { fragment.resetState() }
                        wishlistItem.setItemQuantity(wishlistCount)
                        fragment.wishlistBadgeCount = wishlistCount
                    }
                }
            }
        }
    }
}
