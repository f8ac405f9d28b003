/*
 * Shared single instance that builds the intent for the connection-check activity from its fully
 * qualified class name.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class ConnectionCheck {
  public static final ConnectionCheck instance = new ConnectionCheck();

  public Intent createIntent() {
    return NavigationHelper.createIntent("com.ralralor.core.presentation.activity.ConnectionCheckActivity");
  }

  private ConnectionCheck() {
  }
}
