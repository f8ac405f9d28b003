package com.ralralor.core.presentation.navigation.feature;

/**
 * Holds only a shared instance and builds no intent or fragment.
 */
public final class GuestModal {
  public static final GuestModal instance = new GuestModal();

  private GuestModal() {
  }
}
