package com.ralralor.core.presentation.navigation.feature;

/**
 * Holds only a shared instance and builds no intent or fragment.
 */
public final class LiveStream {
  public static final LiveStream instance = new LiveStream();

  private LiveStream() {
  }
}
