package notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Whether the signed-in user has unread notifications, and whether the app may notify at all. */
class NotificationViewModel(private val context: Context) {
    fun hasUnreadNotifications() = (NotificationManager.currentHelper()?.unreadCount() ?: 0) > 0

    /** The Playmate info badge shows while notifications wait to be read. */
    fun shouldShowBadge() = hasUnreadNotifications()

    fun isNotificationEnabled() = NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** The device's push token last handed to the backend in this run; null before the messaging service got one. */
    fun getPushToken() = si.PushRepository.token
}
