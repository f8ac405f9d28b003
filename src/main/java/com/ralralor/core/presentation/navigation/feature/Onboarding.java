/*
 * Shared single instance that builds the intent for the onboarding screen from its fully qualified
 * class name.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class Onboarding {
  public static final Onboarding instance = new Onboarding();

  public Intent createIntent() {
    return NavigationHelper.createIntent("com.ralralor.mec.account.presentation.onboarding.OnboardingActivity");
  }

  private Onboarding() {
  }
}
