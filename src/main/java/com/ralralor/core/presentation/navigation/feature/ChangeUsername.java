/*
 * Builds the intent for the change-username screen and attaches the current username when there is
 * one. A null base intent gives a null result.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;


import zj.NavigationHelper;

public final class ChangeUsername {
  public static final ChangeUsername instance = new ChangeUsername();

  public final Intent createIntent(String username) {
    Intent intent = buildIntent();
    if (intent != null) {
      // A null, empty or whitespace-only name such as "  " adds no extra, so the screen finds no
      // username key.
      if (username != null && !username.isBlank()) {
        intent.putExtra("username", username);
      }
    } else {
      intent = null;
    }

    return intent;
  }

  public Intent buildIntent() {
    return NavigationHelper.createIntent("com.ralralor.mec.account.presentation.securitylogin.changeusername.ChangeUsernameActivity");
  }

  private ChangeUsername() {
  }
}
