/*
 * Holds a shared instance, a route key, a request code of 8, and an intent for the
 * leave-chat-group screen. That intent is created during static initialisation.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class LeaveChatGroup {
  public static final LeaveChatGroup instance = new LeaveChatGroup();
  private static final String route = "leave_chat_group";
  private static final Intent activityIntent = NavigationHelper.createIntent("com.ralralor.mec.social.presentation.newChat.group.LeaveChatGroupActivity");
  public static final int requestCode = 8;

  private LeaveChatGroup() {
  }

}
