/*
 * Holds only a shared instance and a route string, and builds nothing.
 */
package com.ralralor.core.presentation.navigation.feature;

public final class Chat {
  public static final Chat instance = new Chat();

  private static final String route = "chat_activity";

  private Chat() {
  }
}
