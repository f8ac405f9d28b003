package notifications

/** Where the screens read how many notifications are unread. */
object NotificationManager {
    interface Helper {
        fun unreadCount(): Int
    }

    private var helper: Helper? = null

    fun register(helper: Helper?) {
        this.helper = helper
    }

    fun currentHelper(): Helper? = helper
}
