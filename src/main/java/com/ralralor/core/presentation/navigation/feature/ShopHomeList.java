/*
 * Builds the shop home list fragment through reflective class loading and hands it a category id
 * and tab name as arguments, returning null when the fragment class cannot be found.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import zj.NavigationHelper;

public final class ShopHomeList {

    public static final ShopHomeList INSTANCE = new ShopHomeList();

    /**
     * Unlike ShopHome, the primitive categoryId is always written, and tabName is written even
     * when null.
     */
    public final Fragment newFragment(int categoryId, String tabName) {
        Fragment createFragment = createFragment();
        if (createFragment != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("category_id", categoryId);
            bundle.putString("tab_name", tabName);
            createFragment.setArguments(bundle);
            return createFragment;
        }
        return null;
    }

    // Returns null when the fragment class is not available
    public Fragment createFragment() {
        // ClassNotFoundException and a null class both give null; any other reflective failure is
        // rethrown unchanged via sneakyThrow, without a checked-exception declaration.
        try {
            Class<?> cls = NavigationHelper.loadClass("com.ralralor.mec.shop.presentation.home.list.ShopHomeListFragment");
            Object newInstance = cls != null ? (Fragment) cls.newInstance() : null;
            if (newInstance instanceof Fragment) {
                return (Fragment) newInstance;
            }
            return null;
        } catch (ReflectiveOperationException e) {
            if (e instanceof ClassNotFoundException) {
                return null;
            }
            throw sneakyThrow(e);
        }
    }

    private ShopHomeList() {
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
