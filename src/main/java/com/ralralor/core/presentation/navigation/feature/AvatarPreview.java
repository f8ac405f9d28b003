/*
 * Holds only a shared instance and builds no intent or fragment.
 */
package com.ralralor.core.presentation.navigation.feature;

public final class AvatarPreview {
  public static final AvatarPreview instance = new AvatarPreview();

  private AvatarPreview() {
  }
}
