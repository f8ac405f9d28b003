/*
 * Builds the intent for the external authentication screen and adds the auth type string and two
 * boolean flags as extras. If the base intent is null, the result is null.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class ExternalAuth {
  public static final ExternalAuth instance = new ExternalAuth();

  private static final String route = "external-auth";

  private ExternalAuth() {
  }

  public final Intent createIntent(String externalAuthType, boolean isForLogin, boolean isForSteamConnect) {

    Intent intent = buildIntent();
    if (intent != null) {
      // Whenever a base intent exists, all three extras are written, including a null auth type,
      // so the receiving screen finds every key set.
      intent.putExtra("EXTERNAL_AUTH_TYPE", externalAuthType);
      intent.putExtra("IS_FOR_LOGIN", isForLogin);
      intent.putExtra("IS_FOR_STEAM_CONNECT", isForSteamConnect);
    } else {
      intent = null;
    }

    return intent;
  }

  public Intent buildIntent() {
    return NavigationHelper.createIntent("com.ralralor.mec.account.presentation.login.externalauths.ExternalAuthActivity");
  }

}
