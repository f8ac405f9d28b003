/*
 * Builds a VerifyPhoneNumberFragment from the intent's email, deep-link action and survey flag.
 */
package com.ralralor.mec.account.presentation.otpverification;

import base.BaseActivity;

import androidx.fragment.app.Fragment;

import navigation.DeepLinkAction;

public final class OTPVerificationActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {
        VerifyPhoneNumberFragment.Companion companion = VerifyPhoneNumberFragment.Companion;
        String stringExtra = getIntent().getStringExtra("user_email");
        // A missing user_email becomes an empty string, a missing action stays null, and
        // showSurvey defaults to false.
        return companion.newInstance(stringExtra == null ? "" : stringExtra, (DeepLinkAction) getIntent().getParcelableExtra("action"), getIntent().getBooleanExtra("showSurvey", false));
    }
}
