/*
 * Singleton handle for the subscription pack screen, with no state.
 */
package com.ralralor.core.presentation.navigation.feature.subscription;

public final class SubscriptionPack {
    public static final SubscriptionPack INSTANCE = new SubscriptionPack();

    private SubscriptionPack() {
    }
}
