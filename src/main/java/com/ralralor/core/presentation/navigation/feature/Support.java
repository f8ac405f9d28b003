/*
 * Supplies the support screen intent from its class name, returning NavigationHelper's result
 * unchanged.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class Support {

    public static final Support INSTANCE = new Support();

    public Intent newIntent() {
        return NavigationHelper.createIntent("com.ralralor.mec.account.presentation.support.SupportActivity");
    }

    private Support() {
    }
}
