/*
 * Creates the gift bottom sheet fragment reflectively from its class name and names the sheet with
 * a constant matching that class's simple name.
 */
package com.ralralor.core.presentation.navigation.feature;

import androidx.fragment.app.Fragment;

import zj.NavigationHelper;

public final class ShopProductGiftSheet {

    public static final ShopProductGiftSheet INSTANCE = new ShopProductGiftSheet();

    // Returns null when the fragment class is not available
    public Fragment createFragment() {
        // A null class or ClassNotFoundException gives null; other reflective failures are
        // rethrown unchanged through sneakyThrow.
        try {
            Class<?> cls = NavigationHelper.loadClass("com.ralralor.mec.shop.presentation.product.gift.GiftPopUpBottomSheetFragment");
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
     * The returned name equals the simple name of the class loaded above, so renaming that class
     * means updating both strings.
     */
    public String getSheetName() {
        return "GiftPopUpBottomSheetFragment";
    }

    private ShopProductGiftSheet() {
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
