/*
 * Supplies the product rating screen for the SKU passed in the "sku" extra.
 */
package com.ralralor.mec.shop.presentation.product.rating;

import base.BaseActivity;

import android.content.Intent;
import android.os.BaseBundle;

public final class ProductRatingActivity extends BaseActivity {

    @Override
    public ProductRatingFragment createFragment() {
        ProductRatingFragment.Factory factory = ProductRatingFragment.Factory;
        Intent intent = getIntent();
        BaseBundle extras = intent != null ? intent.getExtras() : null;
        String sku = extras != null ? extras.getString("sku") : null;
        // The SKU is null when the intent, its extras or the key is missing.
        return factory.newInstance(sku);
    }
}
