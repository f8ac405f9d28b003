/*
 * Supplies the security and privacy screen intent from its class name, passing NavigationHelper's
 * result back unchanged, null included.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class SecurityAndPrivacy {

    public static final SecurityAndPrivacy INSTANCE = new SecurityAndPrivacy();

    public Intent newIntent() {
        return NavigationHelper.createIntent("com.ralralor.mec.account.presentation.securityprivacy.SecurityAndPrivacyActivity");
    }

    private SecurityAndPrivacy() {
    }
}
