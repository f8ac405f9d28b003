/*
 * Supplies the wish list screen intent from its class name, returning NavigationHelper's result
 * unchanged.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class WishList {

    public static final WishList INSTANCE = new WishList();

    public Intent newIntent() {
        return NavigationHelper.createIntent("com.ralralor.mec.shop.presentation.product.wishlist.WishListActivity");
    }

    private WishList() {
    }
}
