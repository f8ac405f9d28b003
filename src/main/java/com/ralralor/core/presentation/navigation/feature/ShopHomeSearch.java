/*
 * Creates the shop home search fragment by loading its class by name and instantiating it, with no
 * arguments attached.
 */
package com.ralralor.core.presentation.navigation.feature;

import androidx.fragment.app.Fragment;

import zj.NavigationHelper;

public final class ShopHomeSearch {

    public static final ShopHomeSearch INSTANCE = new ShopHomeSearch();

    /**
     * Plain delegate to createFragment, so a null result passes straight through to the caller.
     */
    public final Fragment newFragment() {
        return createFragment();
    }

    // Returns null when the fragment class is not available
    public Fragment createFragment() {
        // Only ClassNotFoundException maps to null; other reflective exceptions escape unchecked
        // through sneakyThrow.
        try {
            Class<?> cls = NavigationHelper.loadClass("com.ralralor.mec.shop.presentation.home.search.ShopHomeSearchFragment");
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

    private ShopHomeSearch() {
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
