package com.ralralor.core.presentation.navigation.feature;

import androidx.fragment.app.Fragment;

import zj.NavigationHelper;

/**
 * Builds its fragment by class name through NavigationHelper instead of referencing the fragment
 * class directly.
 */
public final class PcBuilderSpec {

    public static final PcBuilderSpec INSTANCE = new PcBuilderSpec();

    // Returns null when the fragment class is not available
    public Fragment createFragment() {
        try {
            // A null class from the locator gives null, the same result as a missing class.
            Class<?> cls = NavigationHelper.loadClass("com.ralralor.mec.shop.presentation.pcBuilder.PcBuilderSpecFragment");
            Object newInstance = cls != null ? (Fragment) cls.newInstance() : null;
            if (newInstance instanceof Fragment) {
                return (Fragment) newInstance;
            }
            return null;
        } catch (ReflectiveOperationException e) {
            // Only ClassNotFoundException maps to null; other reflective failures, such as a
            // missing public no-arg constructor, propagate.
            if (e instanceof ClassNotFoundException) {
                return null;
            }
            throw sneakyThrow(e);
        }
    }

    public String getFeatureKey() {
        return "pc-builder-spec";
    }

    private PcBuilderSpec() {
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
