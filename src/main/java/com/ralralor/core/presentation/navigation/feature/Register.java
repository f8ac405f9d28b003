/*
 * Creates the registration intent from the base intent of newActivityIntent, adding user data and
 * a deep-link action only when each is supplied.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import com.ralralor.core.model.RegisterUserData;

import navigation.DeepLinkAction;
import zj.NavigationHelper;

public final class Register {

    public static final Register INSTANCE = new Register();

    public final Intent newIntent(RegisterUserData userData, DeepLinkAction action) {
        Intent newActivityIntent = newActivityIntent();
        if (newActivityIntent == null) {
            return null;
        }
        // Skipping null keeps the key out of the extras entirely, so a receiver checking hasExtra
        // sees it as absent rather than present with null.
        if (userData != null) {
            newActivityIntent.putExtra("register_user_data", userData);
        }
        // The app's deep-link actions carry no flags to copy, so the action is stored as given.
        if (action != null) {
            newActivityIntent.putExtra("action", action);
        }
        return newActivityIntent;
    }

    public Intent newActivityIntent() {
        return NavigationHelper.createIntent("com.ralralor.mec.account.presentation.register.RegisterActivity");
    }

    private Register() {
    }
}
