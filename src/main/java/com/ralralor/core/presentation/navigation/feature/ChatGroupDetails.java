/*
 * Holds a shared instance, a route key, a request code of 8, and an intent for the chat group
 * details screen. That intent is created once, when the class is first initialised.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class ChatGroupDetails {
  public static final ChatGroupDetails instance = new ChatGroupDetails();
  private static final String route = "chat_group_details";
  private static final Intent activityIntent = NavigationHelper.createIntent("com.ralralor.mec.social.presentation.newChat.group.ChatGroupDetailsActivity");
  public static final int requestCode = 8;

  private ChatGroupDetails() {
  }

}
