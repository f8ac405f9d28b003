/*
 * Shared single instance that builds the intent for the change-password screen from its fully
 * qualified class name.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class ChangePassword {
  public static final ChangePassword instance = new ChangePassword();

  public Intent createIntent() {
    return NavigationHelper.createIntent("com.ralralor.mec.account.presentation.securitylogin.changepassword.ChangePasswordActivity");
  }

  private ChangePassword() {
  }
}
