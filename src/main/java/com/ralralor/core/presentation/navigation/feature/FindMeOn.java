package com.ralralor.core.presentation.navigation.feature;

/**
 * Holds only a shared instance and builds no intent or fragment.
 */
public final class FindMeOn {
  public static final FindMeOn instance = new FindMeOn();

  private FindMeOn() {
  }
}
