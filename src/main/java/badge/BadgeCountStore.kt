package badge

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import notifications.NotificationManager

/** The count a screen's badge menu item shows: the unread notifications. */
object BadgeCountStore {
    fun badgeCounts(): Flow<Int> = flow { emit(NotificationManager.currentHelper()?.unreadCount() ?: 0) }
}
