package com.ralralor.core.presentation.navigation.feature;

/**
 * Holds only a shared instance and builds no intent or fragment.
 */
public final class LeaderboardRankInfo {
  public static final LeaderboardRankInfo instance = new LeaderboardRankInfo();

  private LeaderboardRankInfo() {
  }
}
