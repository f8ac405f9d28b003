package com.ralralor.core.presentation.navigation.feature;

/**
 * Holds only a shared instance and builds no intent or fragment.
 */
public final class LeaderboardInfo {
  public static final LeaderboardInfo instance = new LeaderboardInfo();

  private LeaderboardInfo() {
  }
}
