/*
 * Gives BaseActivity its fragment, a new AboutFragment from the companion's newInstance.
 */
package com.ralralor.mec.account.presentation.about;

import base.BaseActivity;

public final class AboutActivity extends BaseActivity {
    @Override
    public AboutFragment createFragment() {
        return AboutFragment.Companion.newInstance();
    }
}
