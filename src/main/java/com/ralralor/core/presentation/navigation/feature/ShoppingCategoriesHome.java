/*
 * Creates the categories fragment by reflective class loading, returning null when the class is
 * not present, and reports a constant tab id.
 */
package com.ralralor.core.presentation.navigation.feature;

import androidx.fragment.app.Fragment;

import zj.NavigationHelper;

public final class ShoppingCategoriesHome {

    public static final ShoppingCategoriesHome INSTANCE = new ShoppingCategoriesHome();

    // Returns null when the fragment class is not available
    public Fragment createFragment() {
        // A null class or ClassNotFoundException yields null; other reflective failures are
        // rethrown unchanged by sneakyThrow.
        try {
            Class<?> cls = NavigationHelper.loadClass("com.ralralor.mec.shop.presentation.category.list.CategoriesFragment");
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

    /**
     * Constant id string, distinct from the ids the other home tabs in this package return.
     */
    public String getTabId() {
        return "1";
    }

    private ShoppingCategoriesHome() {
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
