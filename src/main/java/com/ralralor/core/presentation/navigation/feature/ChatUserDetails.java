/*
 * Holds a shared instance, a route key, a request code of 8, and an intent for the chat user
 * details screen. That intent is created once, when the class is first initialised.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class ChatUserDetails {
  public static final ChatUserDetails instance = new ChatUserDetails();
  private static final String route = "chat_user_details";
  private static final Intent activityIntent = NavigationHelper.createIntent("com.ralralor.mec.social.presentation.newChat.userdetails.ChatUserDetailsActivity");
  public static final int requestCode = 8;

  private ChatUserDetails() {
  }

}
