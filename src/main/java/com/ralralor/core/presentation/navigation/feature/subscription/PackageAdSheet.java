package com.ralralor.core.presentation.navigation.feature.subscription;

/**
 * Singleton; the private constructor keeps INSTANCE the only instance of this class.
 */
public final class PackageAdSheet {
    public static final PackageAdSheet INSTANCE = new PackageAdSheet();
    private static final String IMAGE_KEY = "image-key";
    /** The upsell's screen key (its content and purchase), in the sheet's arguments. */
    public static final String ARG_SCREEN_KEY = "screen-key";

    private PackageAdSheet() {
    }
}
