package notifications

/** Whether the signed-in user has unread notifications, as the notification helper counts them. */
class NotificationViewModel {
    fun hasUnreadNotifications() = (NotificationManager.currentHelper()?.unreadCount() ?: 0) > 0
}
