package com.ralralor.mec.account.presentation.onboarding;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import base.BaseActivity;

/**
 * Hosts the fragment built here; this screen reads no intent extras.
 */
public final class OnboardingActivity extends BaseActivity {
    @Override
    public OnboardingFragment createFragment() {
        return OnboardingFragment.Companion.newInstance();
    }

    /** The login sheet starts Google's sign-in from this activity (code 47): its result is the sheet's. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) fragment.onActivityResult(requestCode, resultCode, data);
    }
}
