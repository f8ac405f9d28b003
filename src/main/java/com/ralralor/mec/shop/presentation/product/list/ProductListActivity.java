/*
 * Builds the product list fragment from search, origin and category extras plus an optional SKU
 * list. It changes back handling while a CategoryFilterFragment fills the content container.
 */
package com.ralralor.mec.shop.presentation.product.list;

import base.BaseActivity;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.ralralor.mec.shop.presentation.category.filter.CategoryFilterFragment;

public final class ProductListActivity extends BaseActivity {

    @Override
    public ProductListFragment createFragment() {
        ProductListFragment.FragmentFactory fragmentFactory = ProductListFragment.FragmentFactory;
        Intent intent = getIntent();
        BaseBundle extras = intent != null ? intent.getExtras() : null;
        String string = extras != null ? extras.getString("keyword") : null;
        Intent intent2 = getIntent();
        BaseBundle extras2 = intent2 != null ? intent2.getExtras() : null;
        String string2 = extras2 != null ? extras2.getString("query") : null;
        Intent intent3 = getIntent();
        Bundle extras3 = intent3 != null ? intent3.getExtras() : null;
        // The two origin flags are null only when no extras exist. With extras present, a missing
        // key gives false.
        Boolean valueOf2 = extras3 != null ? Boolean.valueOf(extras3.getBoolean("isComingFromShop")) : null;
        Intent intent4 = getIntent();
        Bundle extras4 = intent4 != null ? intent4.getExtras() : null;
        Boolean valueOf = extras4 != null ? Boolean.valueOf(extras4.getBoolean("isComingFromCategory")) : null;
        Intent intent5 = getIntent();
        Bundle extras5 = intent5 != null ? intent5.getExtras() : null;
        Parcelable parcelable = extras5 != null ? extras5.getParcelable("category") : null;
        // The arguments go in this order: keyword, query, shop flag, category flag, category
        // parcelable, SKU list. The shop flag (valueOf2) comes before the category flag (valueOf),
        // despite their names.
        return fragmentFactory.newInstance(string, string2, valueOf2, valueOf, parcelable, getIntent().getStringArrayListExtra("sku_list"));
    }

    @Override
    public void onBackPressed() {
        // Only the fragment currently held in the activity's root content view is checked.
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // While the category filter is shown, back closes the whole activity instead of going
        // through the default handling.
        if (fragment instanceof CategoryFilterFragment) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
