/*
 * Builds the shop home fragment by loading its class by name through NavigationHelper and
 * instantiating it reflectively, then packs optional category, tab and origin values into an
 * arguments Bundle. newFragment$default fills omitted parameters from a bit mask before delegating
 * to newFragment, which relies on createFragment yielding null when the class is absent. getTabId
 * returns a constant identifier.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import zj.NavigationHelper;

public final class ShopHome {

    public static final ShopHome INSTANCE = new ShopHome();

    /**
     * Each set bit in mask replaces one parameter with its default: 1 categoryId, 2 tabName, 4
     * categoryFilter, 8 category, 16 comingFromCategory. For mask 5, categoryId becomes null and
     * categoryFilter becomes FALSE while the others pass through.
     */
    public static /* synthetic */ Fragment newFragment$default(ShopHome shopHome, Integer categoryId, String tabName, Boolean categoryFilter, Parcelable category, String comingFromCategory, int mask, Object marker) {
        if ((mask & 1) != 0) {
            categoryId = null;
        }
        if ((mask & 2) != 0) {
            tabName = null;
        }
        if ((mask & 4) != 0) {
            categoryFilter = Boolean.FALSE;
        }
        if ((mask & 8) != 0) {
            category = null;
        }
        if ((mask & 16) != 0) {
            comingFromCategory = null;
        }
        return shopHome.newFragment(categoryId, tabName, categoryFilter, category, comingFromCategory);
    }

    public final Fragment newFragment(Integer categoryId, String tabName, Boolean categoryFilter, Parcelable category, String comingFromCategory) {
        Fragment createFragment = createFragment();
        if (createFragment != null) {
            Bundle bundle = new Bundle();
            // Integer and Boolean values are unboxed only when non-null, so a missing id or filter
            // leaves its key out of the bundle instead of throwing.
            if (categoryId != null) {
                bundle.putInt("category_id", categoryId.intValue());
            }
            if (categoryFilter != null) {
                bundle.putBoolean("category_filter", categoryFilter.booleanValue());
            }
            // Tab name and category are always written, so these keys are present even when their
            // values are null.
            bundle.putString("tab_name", tabName);
            bundle.putParcelable("category", category);
            if (comingFromCategory != null) {
                bundle.putString("coming_from_category", comingFromCategory);
            }
            createFragment.setArguments(bundle);
            return createFragment;
        }
        return null;
    }

    // Returns null when the fragment class is not available
    public Fragment createFragment() {
        // A null class from loadClass and a ClassNotFoundException both end in null; other
        // reflective failures, such as an inaccessible or non-instantiable class, propagate.
        try {
            Class<?> cls = NavigationHelper.loadClass("com.ralralor.mec.shop.presentation.home.ShopHomeFragment");
            Object newInstance = cls != null ? (Fragment) cls.newInstance() : null;
            if (newInstance instanceof Fragment) {
                return (Fragment) newInstance;
            }
            return null;
        } catch (ReflectiveOperationException e) {
            if (e instanceof ClassNotFoundException) {
                return null;
            }
            // sneakyThrow rethrows the checked exception unchanged without wrapping it or
            // declaring it here; its return type only lets the statement read as a throw.
            throw sneakyThrow(e);
        }
    }

    public String getTabId() {
        return "0";
    }

    private ShopHome() {
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
