/*
 * Shared single instance that builds the intent for the add-game screen from its fully qualified
 * class name.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class AddGame {
  public static final AddGame instance = new AddGame();

  public Intent createIntent() {
    return NavigationHelper.createIntent("com.ralralor.mec.account.presentation.account.addGame.AddGameActivity");
  }

  private AddGame() {
  }
}
