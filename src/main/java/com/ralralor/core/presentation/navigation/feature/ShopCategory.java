/*
 * Supplies the categories list screen intent from its class name, returning NavigationHelper's
 * result unchanged.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class ShopCategory {

    public static final ShopCategory INSTANCE = new ShopCategory();

    public Intent newIntent() {
        return NavigationHelper.createIntent("com.ralralor.mec.shop.presentation.category.list.CategoriesActivity");
    }

    private ShopCategory() {
    }
}
