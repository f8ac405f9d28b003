/*
 * Creates the password reminder intent and, when the base intent exists, attaches the reset token
 * under reset_password_token.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class RemindPassword {

    public static final RemindPassword INSTANCE = new RemindPassword();

    public final Intent newIntent(String resetPasswordToken) {
        Intent newActivityIntent = newActivityIntent();
        if (newActivityIntent != null) {
            // A null token is still written, so the key is present with a null value.
            return newActivityIntent.putExtra("reset_password_token", resetPasswordToken);
        }
        return null;
    }

    public Intent newActivityIntent() {
        return NavigationHelper.createIntent("com.ralralor.mec.account.presentation.remind.RemindPasswordActivity");
    }

    private RemindPassword() {
    }
}
