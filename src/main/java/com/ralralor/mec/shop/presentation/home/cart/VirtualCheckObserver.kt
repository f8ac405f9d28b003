/*
 * Follows a virtual-check request with the same loading and error handling as the other cart
 * observers. On success the item's isVirtual flag picks the route: logged-in sessions go straight
 * to checkout through the fragment's navigator, others navigate to CartDestination. A Success
 * whose item or flag is missing ends in an error toast instead of navigation.
 */
package com.ralralor.mec.shop.presentation.home.cart

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.extensions.setLoadingVisibility
import com.ralralor.core.presentation.extensions.setLoading as setProgressVisibility
import com.ralralor.core.presentation.extensions.showToast
import destination.CartDestination
import loading.LoadingCallback
import resources.R.string as StringResources

/**
 * Reacts to a virtual-check result for a cart item by passing its isVirtual flag to the fragment's
 * virtual product view model and opening the checkout.
 */
class VirtualCheckObserver(
        private val view: View?,
        private val activity: AlertDialog?,
        private val showLoadingIndicator: Boolean,
        private val loadingCallback: LoadingCallback,
        private val errorHandled: Boolean,
        private val showError: Boolean,
        private val fragment: CartRecommendationFragment) : Observer<DataHolder<ShoppingCartItem>> {
    override fun onChanged(virtualCheckData: DataHolder<ShoppingCartItem>) {
        // Both progress toggles are true only for Loading, so any result clears them first.
        view?.setLoadingVisibility(virtualCheckData is DataHolder.Loading)
        activity?.setProgressVisibility(virtualCheckData is DataHolder.Loading)
        if (virtualCheckData is DataHolder.Loading) {
            if (showLoadingIndicator) {
                loadingCallback.showLoading()
            }
        } else if (virtualCheckData is DataHolder.Fail) {
            if (showLoadingIndicator) {
                loadingCallback.hideLoading()
            }
            // A failure neither navigates nor toasts; the callback error is its only outcome, and
            // only with errorHandled false and showError true.
            if (!errorHandled && showError) {
                loadingCallback.onError(virtualCheckData.e)
            }
        } else if (virtualCheckData is DataHolder.Success) {
            if (showLoadingIndicator) {
                loadingCallback.hideLoading()
            }
            // The result is null when either the Success carries no item or the item has no flag;
            // both lead to the toast branch.
            val isVirtual = virtualCheckData.data?.isVirtual
            if (isVirtual != null) {
                // The view model is updated before navigation, and false goes as the second
                // argument to this call and to both navigation calls.
                fragment.virtualProductViewModel.updateVirtualState(isVirtual, false)
                // The checkout opens as from the cart's checkout button.
                if (Session.isLoggedIn()) fragment.navigator.proceedToCheckout(isVirtual, false)
                else fragment.navigator.navigate(CartDestination(isVirtual, false))
            } else {
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the result arrives.
                fragment.requireContext().showToast(fragment.resources.getString(StringResources.shop_error_is_virtual))
            }
        }
    }
}
