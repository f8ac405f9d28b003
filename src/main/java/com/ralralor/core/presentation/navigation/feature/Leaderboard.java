package com.ralralor.core.presentation.navigation.feature;

/**
 * Holds only a shared instance and builds no intent or fragment.
 */
public final class Leaderboard {
  public static final Leaderboard instance = new Leaderboard();

  private Leaderboard() {
  }
}
