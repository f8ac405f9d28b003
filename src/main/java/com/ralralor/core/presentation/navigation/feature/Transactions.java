/*
 * Supplies the transactions screen intent from its class name, returning NavigationHelper's result
 * unchanged.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class Transactions {

    public static final Transactions INSTANCE = new Transactions();

    public Intent newIntent() {
        return NavigationHelper.createIntent("com.ralralor.mec.wallet.presentation.transactions.TransactionsActivity");
    }

    private Transactions() {
    }
}
