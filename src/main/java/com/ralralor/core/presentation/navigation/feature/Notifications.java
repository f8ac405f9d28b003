/*
 * Shared single instance that builds the intent for the notifications screen from its fully
 * qualified class name.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class Notifications {
  public static final Notifications instance = new Notifications();

  public Intent createIntent() {
    return NavigationHelper.createIntent("com.ralralor.mec.account.presentation.notificationcenter.NotificationsActivity");
  }

  private Notifications() {
  }
}
