/*
 * Creates the product image slider intent, with newIntent layering the image URL array onto the
 * base intent from newActivityIntent.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class ProductImageSlider {

    public static final ProductImageSlider INSTANCE = new ProductImageSlider();

    public final Intent newIntent(String[] imageUrls) {
        Intent newActivityIntent = newActivityIntent();
        if (newActivityIntent != null) {
            // The array goes under the image-slider key; a null base intent yields null without
            // touching imageUrls.
            return newActivityIntent.putExtra("image-slider", imageUrls);
        }
        return null;
    }

    public Intent newActivityIntent() {
        return NavigationHelper.createIntent("com.ralralor.mec.shop.presentation.product.detail.imageslider.ProductImageSliderActivity");
    }

    private ProductImageSlider() {
    }
}
