/*
 * Supplies the shopping cart screen intent from its class name, returning NavigationHelper's
 * result unchanged.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class ShoppingCart {

    public static final ShoppingCart INSTANCE = new ShoppingCart();

    public Intent newIntent() {
        return NavigationHelper.createIntent("com.ralralor.mec.shop.presentation.product.cart.ShoppingCartActivity");
    }

    private ShoppingCart() {
    }
}
