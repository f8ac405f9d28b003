/*
 * Supplies the wish list screen by returning a WishListFragment from its companion's newInstance.
 */
package com.ralralor.mec.shop.presentation.product.wishlist;

import base.BaseActivity;

public final class WishListActivity extends BaseActivity
 {


    @Override
    public WishListFragment createFragment() {
        return WishListFragment.Companion.newInstance();
    }
}
