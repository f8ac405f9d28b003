/*
 * Shared single instance that builds the intent for the notification preferences screen from its
 * fully qualified class name.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class NotificationPreferences {
  public static final NotificationPreferences instance = new NotificationPreferences();

  public Intent createIntent() {
    return NavigationHelper.createIntent("com.ralralor.mec.account.presentation.notificationcenter.NotificationPreferencesActivity");
  }

  private NotificationPreferences() {
  }
}
