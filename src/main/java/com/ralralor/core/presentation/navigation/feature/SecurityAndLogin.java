/*
 * Supplies the security and login screen intent from its class name, passing NavigationHelper's
 * result back unchanged, null included.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class SecurityAndLogin {

    public static final SecurityAndLogin INSTANCE = new SecurityAndLogin();

    public Intent newIntent() {
        return NavigationHelper.createIntent("com.ralralor.mec.account.presentation.editProfile.SecurityAndLoginActivity");
    }

    private SecurityAndLogin() {
    }
}
