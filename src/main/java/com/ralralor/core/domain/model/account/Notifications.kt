/*
 * Gson maps the "notifications" array to SocialNotification items and "totals" to
 * NotificationTotals; the list may be null.
 */
package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName
import com.ralralor.core.domain.model.account.Notification.SocialNotification

data class Notifications(
        @SerializedName("notifications")
        var notifications: List<SocialNotification>?,
        @SerializedName("totals")
        var notificationTotals: NotificationTotals
)
