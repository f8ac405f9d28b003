/*
 * Holds a shared instance and the fully qualified class name of the link-game activity.
 */
package com.ralralor.core.presentation.navigation.feature;

public final class LinkGame {
  public static final LinkGame instance = new LinkGame();
  private static final String activityClassName = "com.ralralor.mec.account.presentation.account.linkgame.LinkGameActivity";

  private LinkGame() {
  }

}
