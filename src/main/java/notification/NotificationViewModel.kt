package notification

/** The notification badge's state, as the tournament page names it. */
typealias NotificationViewModel = notifications.NotificationViewModel
