/*
 * Builds a RegisterNewFragment from the intent's optional deep-link "action" extra. On back press
 * it logs a RegisterBack analytics event when that fragment asks for it, then hands back handling
 * to the superclass.
 */
package com.ralralor.mec.account.presentation.register;

import base.BaseActivity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralralor.core.presentation.analytics.AnalyticsEvents;

import navigation.DeepLinkAction;

public final class RegisterActivity extends BaseActivity {
    @Override
    public RegisterNewFragment createFragment() {
        RegisterNewFragment.Companion companion = RegisterNewFragment.Companion;
        Intent intent = getIntent();
        Bundle extras;
        // No intent, no extras or no action extra gives a null action.
        DeepLinkAction action = intent == null || (extras = intent.getExtras()) == null ? null : (DeepLinkAction) extras.getParcelable("action");
        return companion.newInstance(action);
    }

    @Override
    public void onBackPressed() {
        // The fragment is looked up in android.R.id.content; a missing fragment or one of another
        // type skips the event.
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment != null && (fragment instanceof RegisterNewFragment)) {
            if (((RegisterNewFragment) fragment).shouldTrackBackPress()) {
                new AnalyticsEvents.Event.RegisterBack().log();
            }
        }
        // Back is always passed on to the superclass, whether or not the event was logged.
        super.onBackPressed();
    }
}
