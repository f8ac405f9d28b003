/*
 * Builds the product detail fragment from three optional string extras.
 */
package com.ralralor.mec.shop.presentation.product.detail;

import base.BaseActivity;

import android.content.Intent;
import android.os.BaseBundle;

public final class ProductDetailActivity extends BaseActivity {

    @Override
    public ProductDetailFragment createFragment() {
        ProductDetailFragment.Companion companion = ProductDetailFragment.Companion;
        Intent intent = getIntent();
        BaseBundle extras = intent != null ? intent.getExtras() : null;
        String parentSku = extras != null ? extras.getString("parent-sku") : null;
        Intent intent2 = getIntent();
        BaseBundle extras2 = intent2 != null ? intent2.getExtras() : null;
        String childSku = extras2 != null ? extras2.getString("child-sku") : null;
        Intent intent3 = getIntent();
        BaseBundle extras3 = intent3 != null ? intent3.getExtras() : null;
        String listName = extras3 != null ? extras3.getString("list_name") : null;
        // Each SKU and list name is null when the intent, its extras or its key is absent. They
        // are passed in the order parent SKU, child SKU, list name.
        return companion.newInstance(parentSku, childSku, listName);
    }
}
