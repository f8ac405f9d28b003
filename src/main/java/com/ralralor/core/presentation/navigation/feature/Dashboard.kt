/*
 * Builds the dashboard activity Intent and fills it with the tab to open and optional deep-link,
 * survey, walk-through, notification, game and paywall extras.
 */
package com.ralralor.core.presentation.navigation.feature

import android.content.Intent
import zj.NavigationHelper

object Dashboard {

    /**
     * With no tabId, the Shop feature key is read on each call, so the dashboard opens on that
     * tab; every extra is always written, even when null or empty.
     */
    fun createIntent(
        tabId: String = Shop.INSTANCE.getFeatureKey(),
        deepLinkParameter: String? = null,
        showSurvey: Boolean = false,
        showWalkThrough: Boolean = false,
        notificationChannelId: String = "",
        notificationChannelType: String = "",
        gameId: String? = null,
        paywallKey: Boolean? = false
    ): Intent? {
        return createActivityIntent()?.apply {
            putExtra("show-walk-through", showWalkThrough)
            putExtra("tab", tabId)
            putExtra("deep_link_parameter", deepLinkParameter)
            putExtra("show-survey", showSurvey)
            putExtra("notification-channel-id", notificationChannelId)
            putExtra("notification-channel-type", notificationChannelType)
            putExtra("game-id", gameId)
            putExtra("paywall-key", paywallKey)
        }
    }

    fun createActivityIntent(): Intent? {
        return NavigationHelper.createIntent("com.ralralor.mec.dashboard.presentation.dashboard.DashboardActivity")
    }
}
