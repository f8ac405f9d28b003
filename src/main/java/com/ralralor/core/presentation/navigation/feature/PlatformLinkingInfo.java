/*
 * Builds the intent for the platform linking info screen from its class name, attaching the status
 * and identity extras only when NavigationHelper supplies an intent.
 */
package com.ralralor.core.presentation.navigation.feature;

import android.content.Intent;

import zj.NavigationHelper;

public final class PlatformLinkingInfo {

    public static final PlatformLinkingInfo INSTANCE = new PlatformLinkingInfo();
    private static final String featureName = "platform-linking-info";

    private PlatformLinkingInfo() {
    }

    /** The platform's link screen in [platformStatus] ("LINK", "LINKING_IN_PROGRESS", else signed in as [identityId]). */
    public Intent createIntent(String platformStatus, String identityId) {
        Intent intent = NavigationHelper.createIntent("com.ralralor.mec.account.presentation.account.connectplatform.platformlinkinfo.PlatformLinkingInfoActivity");
        // A null intent is returned as is; otherwise putExtra returns the same Intent, so chaining
        // adds both extras to it.
        return intent == null ? null : intent.putExtra("BUNDLE_PLATFORM_STATUS", platformStatus).putExtra("identity_id", identityId);
    }
}
