package com.ralralor.core.presentation.navigation.feature;

/**
 * Singleton whose only other member is the private featureName constant.
 */
public final class PlatformLinkingInfo {

    public static final PlatformLinkingInfo INSTANCE = new PlatformLinkingInfo();
    private static final String featureName = "platform-linking-info";

    private PlatformLinkingInfo() {
    }
}
