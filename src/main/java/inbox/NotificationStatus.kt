package inbox

/** Whether the user has notifications they have not read. */
enum class NotificationStatus { read, unread }
