/*
 * Gives BaseActivity a NotificationPreferencesFragment built by the companion's create factory as
 * its fragment.
 */
package com.ralralor.mec.account.presentation.notificationcenter;

import base.BaseActivity;

import androidx.fragment.app.Fragment;

public final class NotificationPreferencesActivity extends BaseActivity {
    @Override
    public Fragment createFragment() {
        return NotificationPreferencesFragment.Companion.create();
    }
}
