/*
 * Holds a shared instance and the fully qualified class name of the sheet fragment used to delete
 * a connected game.
 */
package com.ralralor.core.presentation.navigation.feature;

public final class DeleteConnectedGameDialog {
  public static final DeleteConnectedGameDialog instance = new DeleteConnectedGameDialog();
  private static final String fragmentClassName = "com.ralralor.mec.account.presentation.account.linkgame.editconnectedgame.deleteconnectedgame.DeleteConnectedGameSheetFragment";

  private DeleteConnectedGameDialog() {
  }

}
