package com.ralralor.mec.account.presentation.register;

import args.ScreenArgs;

import base.BaseActivity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import views.ViewIds;

public final class RegisterActivity extends BaseActivity {
    @Override
    public RegisterNewFragment createFragment() {
        RegisterNewFragment.Companion companion = RegisterNewFragment.Companion;
        Intent intent = getIntent();
        Bundle extras;
        // Null when there is no intent, no extras or no "action" entry.
        ScreenArgs action = intent == null || (extras = intent.getExtras()) == null ? null : (ScreenArgs) extras.getParcelable("action");
        return companion.newInstance(action);
    }

    @Override
    public void onBackPressed() {
        // Read before super.onBackPressed(), which may pop the fragment or finish the activity.
        Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.fragment_container);
        if (fragment != null && (fragment instanceof RegisterNewFragment)) {
            if (((RegisterNewFragment) fragment).shouldTrackBackPress()) {
                new com.ralralor.core.presentation.analytics.Analytics.Event.RegisterBack(null, 1, null).log();
            }
        }
        // Runs whether or not the event was logged, so back navigation is never blocked here.
        super.onBackPressed();
    }
}
