package com.ralralor.core.presentation.navigation.feature.subscription;

/**
 * Singleton; the private constructor keeps INSTANCE the only instance of this class.
 */
public final class PackageAdSheet {
    public static final PackageAdSheet INSTANCE = new PackageAdSheet();
    private static final String IMAGE_KEY = "image-key";

    private PackageAdSheet() {
    }
}
