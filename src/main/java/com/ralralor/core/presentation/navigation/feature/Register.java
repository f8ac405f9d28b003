package com.ralralor.core.presentation.navigation.feature;

import actions.Action;
import actions.CopyableAction;

import android.content.Intent;

import com.ralralor.core.model.RegisterUserData;

import zj.NavigationHelper;

public final class Register {

    public static final Register INSTANCE = new Register();

    /**
     * Returns null when no intent is available. A null userData or a null action adds no extra for
     * that key.
     */
    public final Intent newIntent(RegisterUserData userData, Action action) {
        Action copy;
        Intent newActivityIntent = newActivityIntent();
        if (newActivityIntent == null) {
            return null;
        }
        if (userData != null) {
            newActivityIntent.putExtra("register_user_data", userData);
        }
        // CopyableAction instances are stored as the result of CopyableAction.copy. Any other
        // action is stored as given.
        if (action instanceof CopyableAction) {
            copy = CopyableAction.copy((CopyableAction) action, false, false, true, 3, null);
        } else {
            copy = action;
        }
        if (action != null) {
            newActivityIntent.putExtra("action", copy);
        }
        return newActivityIntent;
    }

    public Intent newActivityIntent() {
        return NavigationHelper.createIntent("com.ralralor.mec.account.presentation.register.RegisterActivity");
    }

    private Register() {
    }
}
