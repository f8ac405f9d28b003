/*
 * Supplies the categories list by returning a CategoriesFragment from its companion's newInstance.
 */
package com.ralralor.mec.shop.presentation.category.list;

import base.BaseActivity;

import androidx.fragment.app.Fragment;

public final class CategoriesActivity extends BaseActivity
 {


    @Override
    public Fragment createFragment() {
        return CategoriesFragment.Companion.newInstance();
    }
}
