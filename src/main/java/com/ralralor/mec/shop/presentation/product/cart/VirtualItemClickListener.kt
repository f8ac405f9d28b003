/*
 * Handles a tap on a cart item by checking its isVirtual flag. When the flag is set, a logged-in
 * session goes straight to checkout, and otherwise the listener navigates to a CartDestination
 * built from the flag. When the flag is null, an error toast is shown. In every case the
 * fragment's cart state is updated afterwards.
 */
package com.ralralor.mec.shop.presentation.product.cart

import android.view.View
import com.ralralor.core.domain.model.shop.cart.ShoppingCartItem
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.extensions.showToast
import destination.CartDestination
import com.ralralor.mec.R.string as StringResources

internal class VirtualItemClickListener(
    private val item: ShoppingCartItem,
    private val fragment: ShoppingCartFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val virtual = item.isVirtual
        if (virtual != null) {
            // The destination is built before the session check but is used only on the logged-out
            // path.
            val destination = CartDestination(virtual, false)
            if (Session.isLoggedIn()) {
                fragment.navigator.proceedToCheckout(virtual, false)
            } else {
                fragment.navigator.navigate(destination)
            }
        } else {
            // If the fragment has no context, the toast is skipped.
            val context = fragment.context
            if (context != null) {
                context.showToast(fragment.resources.getString(StringResources.shop_error_is_virtual))
            }
        }
        fragment.updateCartState()
    }
}
