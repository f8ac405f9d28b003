package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import locator.ComponentLocator;

public final class ShoppingCart {

    public static final ShoppingCart INSTANCE = new ShoppingCart();

    /**
     * Returns the locator's intent unchanged and adds no extras. It can be null.
     */
    public Intent newIntent() {
        return ComponentLocator.intentFor("com.ralralor.mec.shop.presentation.product.cart.ShoppingCartActivity");
    }

    private ShoppingCart() {
    }
}
