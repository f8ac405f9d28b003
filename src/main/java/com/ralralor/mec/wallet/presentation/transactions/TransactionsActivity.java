/*
 * BaseActivity takes its screen from createFragment; here that is a fresh TransactionsFragment.
 */
package com.ralralor.mec.wallet.presentation.transactions;

import base.BaseActivity;

/**
 * Hosts the wallet's transactions (Feature Transactions).
 */
public final class TransactionsActivity extends BaseActivity {
    @Override
    public TransactionsFragment createFragment() {
        return TransactionsFragment.Companion.newInstance();
    }
}
