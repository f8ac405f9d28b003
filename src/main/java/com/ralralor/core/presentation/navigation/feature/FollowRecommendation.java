package com.ralralor.core.presentation.navigation.feature;

/**
 * Holds only a shared instance and builds no intent or fragment.
 */
public final class FollowRecommendation {
  public static final FollowRecommendation instance = new FollowRecommendation();

  private FollowRecommendation() {
  }
}
