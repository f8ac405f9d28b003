/*
 * Creates the shop intent with its two display flags and exposes the fixed feature key shop.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class Shop {

    public static final Shop INSTANCE = new Shop();

    /**
     * Both primitive flags are always written when the base intent exists; a null base intent
     * yields null and no flags.
     */
    public final Intent newIntent(boolean isVirtual, boolean isWallet) {
        Intent newActivityIntent = newActivityIntent();
        if (newActivityIntent != null) {
            newActivityIntent.putExtra("isVirtual", isVirtual);
            newActivityIntent.putExtra("isWallet", isWallet);
            return newActivityIntent;
        }
        return null;
    }

    public Intent newActivityIntent() {
        return NavigationHelper.createIntent("com.ralralor.mec.shop.presentation.shop.ShopActivity");
    }

    public String getFeatureKey() {
        return "shop";
    }

    private Shop() {
    }
}
