/*
 * Supplies the wallet screen intent from its class name, returning NavigationHelper's result
 * unchanged.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class Wallet {

    public static final Wallet INSTANCE = new Wallet();

    public Intent newIntent() {
        return NavigationHelper.createIntent("com.ralralor.mec.wallet.presentation.wallet.WalletActivity");
    }

    private Wallet() {
    }
}
