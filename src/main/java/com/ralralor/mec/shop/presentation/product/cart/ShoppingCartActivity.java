/*
 * Supplies the shopping cart screen by returning a ShoppingCartFragment from its companion's
 * newInstance.
 */
package com.ralralor.mec.shop.presentation.product.cart;

import base.BaseActivity;

public final class ShoppingCartActivity extends BaseActivity
 {


    @Override
    public ShoppingCartFragment createFragment() {
        return ShoppingCartFragment.Companion.newInstance();
    }
}
