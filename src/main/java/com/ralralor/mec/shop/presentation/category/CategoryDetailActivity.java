/*
 * Builds the category detail fragment from up to five intent extras and passes them to
 * ShopHome.INSTANCE.newFragment. Each extra is read through its own getIntent and getExtras call,
 * and each read falls back to null when the intent or its extras are missing.
 */
package com.ralralor.mec.shop.presentation.category;

import base.BaseActivity;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.ralralor.core.presentation.navigation.feature.ShopHome;

public final class CategoryDetailActivity extends BaseActivity {


    @Override
    public Fragment createFragment() {
        ShopHome shopHome = ShopHome.INSTANCE;
        BaseBundle extras;
        Intent intent = getIntent();
        // With no extras the id is null. With extras but no "id" key, getInt returns 0, so
        // newFragment gets 0 rather than null.
        Integer valueOf = (intent == null || (extras = intent.getExtras()) == null)? null: Integer.valueOf(extras.getInt("id"));
        BaseBundle extras2;
        Intent intent2 = getIntent();
        // Stays null unless the extras exist, because only the if-branch below assigns it.
        String str = null;
        String string = (intent2 == null || (extras2 = intent2.getExtras()) == null)? null: extras2.getString("name");
        Bundle extras3;
        Intent intent3 = getIntent();
        // The same rule applies here: a missing "category_filter" key inside existing extras gives
        // false, not null.
        Boolean valueOf2 = (intent3 == null || (extras3 = intent3.getExtras()) == null)? null: Boolean.valueOf(extras3.getBoolean("category_filter"));
        Bundle extras4;
        Intent intent4 = getIntent();
        Parcelable parcelable = (intent4 == null || (extras4 = intent4.getExtras()) == null)? null: extras4.getParcelable("category");
        BaseBundle extras5;
        Intent intent5 = getIntent();
        if (intent5 != null && (extras5 = intent5.getExtras()) != null) {
            str = extras5.getString("coming_from_category");
        }
        // Argument order is id, name, filter flag, category parcelable, then coming-from-category
        // string.
        return shopHome.newFragment(valueOf, string, valueOf2, parcelable, str);
    }
}
