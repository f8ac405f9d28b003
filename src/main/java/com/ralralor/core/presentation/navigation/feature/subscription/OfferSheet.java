package com.ralralor.core.presentation.navigation.feature.subscription;

/**
 * Singleton; the private constructor keeps INSTANCE the only instance, and its keys stay private.
 */
public final class OfferSheet {
    public static final OfferSheet INSTANCE = new OfferSheet();
    private static final String IMAGE_KEY = "image-key";
    private static final String OFFER_KEY = "offer-key";
    private static final String DURATION_KEY = "offer-duration";

    /** The offer's screen key, in the sheet's arguments. */
    public static String keyArgument() {
        return OFFER_KEY;
    }

    /** The offer's remaining time in milliseconds, in the sheet's arguments. */
    public static String durationArgument() {
        return DURATION_KEY;
    }

    private OfferSheet() {
    }
}
