/*
 * Shared single instance that builds the intent for the about screen from its fully qualified
 * class name.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class About {
  public static final About instance = new About();

  public Intent createIntent() {
    return NavigationHelper.createIntent("com.ralralor.mec.account.presentation.about.AboutActivity");
  }

  private About() {
  }
}
