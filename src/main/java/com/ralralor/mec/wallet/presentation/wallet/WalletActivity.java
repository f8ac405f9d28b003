package com.ralralor.mec.wallet.presentation.wallet;

import base.BaseActivity;

/**
 * Hosts the wallet (Feature Wallet); the top-up opens over it.
 */
public final class WalletActivity extends BaseActivity {
    @Override
    public WalletFragment createFragment() {
        return WalletFragment.Companion.newInstance();
    }
}
