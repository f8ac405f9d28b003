package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import locator.ComponentLocator;

public final class Support {

    public static final Support INSTANCE = new Support();

    /**
     * Returns the locator's intent unchanged and adds no extras. It can be null.
     */
    public Intent newIntent() {
        return ComponentLocator.intentFor("com.ralralor.mec.account.presentation.support.SupportActivity");
    }

    private Support() {
    }
}
