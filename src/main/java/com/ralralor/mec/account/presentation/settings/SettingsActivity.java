/*
 * Supplies a new SettingsFragment and reports the back action as enabled.
 */
package com.ralralor.mec.account.presentation.settings;

import base.BaseActivity;

public final class SettingsActivity extends BaseActivity {


    /**
     * Fixed at true, so isBackEnabled always returns true.
     */
    private final boolean enableBack = true;

    @Override
    public SettingsFragment createFragment() {
        return new SettingsFragment();
    }

    @Override
    protected boolean isBackEnabled() {
        return enableBack;
    }
}
