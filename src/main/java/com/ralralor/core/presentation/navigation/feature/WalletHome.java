/*
 * Singleton exposing only a constant tab id string, with no intent or fragment factory.
 */
package com.ralralor.core.presentation.navigation.feature;

public final class WalletHome {

    public static final WalletHome INSTANCE = new WalletHome();

    public String getTabId() {
        return "6";
    }

    private WalletHome() {
    }
}
