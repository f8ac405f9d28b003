/*
 * Singleton holder exposing only the shared INSTANCE field.
 */
package com.ralralor.core.presentation.navigation.feature;

public final class ShippingAddress {

    public static final ShippingAddress INSTANCE = new ShippingAddress();

    private ShippingAddress() {
    }
}
