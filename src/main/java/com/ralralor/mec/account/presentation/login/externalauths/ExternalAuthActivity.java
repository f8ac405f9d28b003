/*
 * Builds an ExternalAuthFragment from the intent's auth type and two boolean flags.
 */
package com.ralralor.mec.account.presentation.login.externalauths;

import base.BaseActivity;

public final class ExternalAuthActivity extends BaseActivity {
    @Override
    public ExternalAuthFragment createFragment() {
        ExternalAuthFragment.Companion companion = ExternalAuthFragment.Companion;
        // The type is passed on as is, so it is null when the extra is absent.
        String stringExtra = getIntent().getStringExtra("EXTERNAL_AUTH_TYPE");
        // Absent flags default to IS_FOR_LOGIN true and IS_FOR_STEAM_CONNECT false.
        boolean booleanExtra = getIntent().getBooleanExtra("IS_FOR_LOGIN", true);
        return companion.newInstance(stringExtra, booleanExtra, getIntent().getBooleanExtra("IS_FOR_STEAM_CONNECT", false));
    }
}
