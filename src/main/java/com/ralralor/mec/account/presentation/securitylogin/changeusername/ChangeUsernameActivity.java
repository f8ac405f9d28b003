/*
 * Hosts the change-username screen and builds its fragment from the "username" intent extra. Back
 * presses defer to the router when the activity is the task root.
 */
package com.ralralor.mec.account.presentation.securitylogin.changeusername;

import base.BaseActivity;

import android.content.Intent;
import android.os.BaseBundle;

public final class ChangeUsernameActivity extends BaseActivity
 {

    @Override
    public ChangeUsernameFragment createFragment() {
        String stringExtra;
        BaseBundle extras;
        Intent intent = getIntent();
        // A missing intent or missing extras gives a null username. A missing "username" key
        // inside the extras also gives null. Either way the null is passed on to newInstance.
        if (intent != null && (extras = intent.getExtras()) != null) {
            stringExtra = extras.getString("username");
        } else {
            stringExtra = null;
        }
        return ChangeUsernameFragment.Companion.newInstance(stringExtra);
    }

    @Override
    public void onBackPressed() {
        // Opened as the only screen of the task: navigate home instead of closing the app
        if (isTaskRoot()) {
            getRouter().navigateHome(false);
        } else {
            super.onBackPressed();
        }
    }
}
