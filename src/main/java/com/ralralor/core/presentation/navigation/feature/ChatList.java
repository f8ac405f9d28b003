/*
 * Holds a shared instance, a route key, a request code of 8, and an intent for the chat list
 * screen. That intent is built once, during class initialisation.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class ChatList {
  public static final ChatList instance = new ChatList();
  private static final String route = "chat_list";
  private static final Intent activityIntent = NavigationHelper.createIntent("com.ralralor.mec.social.presentation.newChat.ChatListActivity");
  public static final int requestCode = 8;

  private ChatList() {
  }

}
