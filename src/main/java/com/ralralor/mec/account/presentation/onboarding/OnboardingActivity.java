/*
 * Gives BaseActivity a new OnboardingFragment from the companion's newInstance as its fragment.
 */
package com.ralralor.mec.account.presentation.onboarding;

import base.BaseActivity;

public final class OnboardingActivity extends BaseActivity {
    @Override
    public OnboardingFragment createFragment() {
        return OnboardingFragment.Companion.newInstance();
    }
}
