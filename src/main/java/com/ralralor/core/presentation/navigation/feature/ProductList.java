/*
 * Creates the product list intent: newIntent takes the base intent from newActivityIntent and, if
 * one exists, writes every search and origin extra onto it, null values included.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;


import zj.NavigationHelper;

public final class ProductList {

    public static final ProductList INSTANCE = new ProductList();

    public final Intent newIntent(String keyword, String query, Boolean isComingFromShop, Boolean isComingFromCategory, Parcelable category, List<String> skuList) {
        Intent newActivityIntent = newActivityIntent();
        if (newActivityIntent == null) {
            return null;
        }
        newActivityIntent.putExtra("keyword", keyword);
        newActivityIntent.putExtra("query", query);
        // Boolean objects resolve to the Serializable putExtra overload, so a null flag is stored
        // as null instead of being unboxed.
        newActivityIntent.putExtra("isComingFromShop", isComingFromShop);
        newActivityIntent.putExtra("isComingFromCategory", isComingFromCategory);
        newActivityIntent.putExtra("category", category);
        // The bundle API needs an ArrayList, so any List is copied into one; a null list is stored
        // as a null extra.
        newActivityIntent.putStringArrayListExtra("sku_list", skuList != null ? new ArrayList<>(skuList) : null);
        return newActivityIntent;
    }

    public Intent newActivityIntent() {
        return NavigationHelper.createIntent("com.ralralor.mec.shop.presentation.product.list.ProductListActivity");
    }

    private ProductList() {
    }
}
