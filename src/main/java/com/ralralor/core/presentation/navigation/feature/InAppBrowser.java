/*
 * Builds the in-app browser activity intent and carries the page uri and title as string extras.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class InAppBrowser {
  public static final InAppBrowser instance = new InAppBrowser();

  public final Intent createIntent(String uri, String title) {
    Intent intent = buildIntent();
    // Each step passes a null intent straight through, so a missing base intent gives null without
    // any extra being touched.
    intent = intent != null ? intent.putExtra("uri", uri) : null;
    intent = intent != null ? intent.putExtra("title", title) : null;
    return intent;
  }

  public Intent buildIntent() {
    return NavigationHelper.createIntent("com.ralralor.core.presentation.activity.InAppBrowserActivity");
  }

  private InAppBrowser() {
  }
}
