/*
 * Shared single instance that builds the intent for the edit-profile screen from its fully
 * qualified class name.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class EditProfile {
  public static final EditProfile instance = new EditProfile();

  public Intent createIntent() {
    return NavigationHelper.createIntent("com.ralralor.mec.account.presentation.editProfile.ProfileActivity");
  }

  private EditProfile() {
  }
}
