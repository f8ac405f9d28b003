/*
 * Keeps the class name of the edit-connected-game screen and an intent for it, which is built once
 * during static initialisation. It also holds a shared instance and a request code of 8.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class EditConnectedGame {
  public static final EditConnectedGame instance = new EditConnectedGame();
  private static final String activityClassName = "com.ralralor.mec.account.presentation.account.linkgame.editconnectedgame.EditConnectedGameActivity";
  private static final Intent activityIntent = NavigationHelper.createIntent("com.ralralor.mec.account.presentation.account.linkgame.editconnectedgame.EditConnectedGameActivity");
  public static final int requestCode = 8;

  private EditConnectedGame() {
  }
}
