/*
 * Creates the product rating intent, adding the product sku to the base intent from
 * newActivityIntent when one is available.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class ProductRating {

    public static final ProductRating INSTANCE = new ProductRating();

    public final Intent newIntent(String sku) {
        Intent newActivityIntent = newActivityIntent();
        if (newActivityIntent != null) {
            // A null sku is still written, so the key exists with a null value.
            return newActivityIntent.putExtra("sku", sku);
        }
        return null;
    }

    public Intent newActivityIntent() {
        return NavigationHelper.createIntent("com.ralralor.mec.shop.presentation.product.rating.ProductRatingActivity");
    }

    private ProductRating() {
    }
}
