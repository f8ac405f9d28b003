/*
 * Gives BaseActivity a new SecurityAndLoginFragment from the companion's newInstance as its
 * fragment.
 */
package com.ralralor.mec.account.presentation.editProfile;

import base.BaseActivity;

public final class SecurityAndLoginActivity extends BaseActivity {
    @Override
    public SecurityAndLoginFragment createFragment() {
        return SecurityAndLoginFragment.Companion.newInstance();
    }
}
