/*
 * Supplies the security and privacy screen as a plain Fragment from SecurityAndPrivacyFragment's
 * companion newInstance.
 */
package com.ralralor.mec.account.presentation.securityprivacy;

import base.BaseActivity;

import androidx.fragment.app.Fragment;

public final class SecurityAndPrivacyActivity extends BaseActivity
 {
    @Override
    public Fragment createFragment() {
        return SecurityAndPrivacyFragment.Companion.newInstance();
    }
}
