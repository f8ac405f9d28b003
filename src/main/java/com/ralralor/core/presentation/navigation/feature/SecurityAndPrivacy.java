package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import locator.ComponentLocator;

public final class SecurityAndPrivacy {

    public static final SecurityAndPrivacy INSTANCE = new SecurityAndPrivacy();

    /**
     * Returns the locator's intent as is, with no extras. It may be null.
     */
    public Intent newIntent() {
        return ComponentLocator.intentFor("com.ralralor.mec.account.presentation.securityprivacy.SecurityAndPrivacyActivity");
    }

    private SecurityAndPrivacy() {
    }
}
