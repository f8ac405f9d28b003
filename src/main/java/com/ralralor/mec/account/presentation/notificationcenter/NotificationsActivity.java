/*
 * Gives BaseActivity the NotificationsFragment produced by its companion's createFragment as its
 * fragment.
 */
package com.ralralor.mec.account.presentation.notificationcenter;

import base.BaseActivity;

public final class NotificationsActivity extends BaseActivity {
    @Override
    public NotificationsFragment createFragment() {
        return NotificationsFragment.Companion.createFragment();
    }
}
