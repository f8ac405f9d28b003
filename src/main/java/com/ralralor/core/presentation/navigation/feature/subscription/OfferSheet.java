package com.ralralor.core.presentation.navigation.feature.subscription;

/**
 * Singleton; the private constructor keeps INSTANCE the only instance, and its keys stay private.
 */
public final class OfferSheet {
    public static final OfferSheet INSTANCE = new OfferSheet();
    private static final String IMAGE_KEY = "image-key";
    private static final String OFFER_KEY = "offer-key";

    private OfferSheet() {
    }
}
