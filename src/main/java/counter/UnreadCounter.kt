package counter

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import notifications.NotificationManager

/** How many of the user's notifications are unread, for the screens that show it (never below zero). */
object UnreadCounter : NotificationManager.Helper {
    private val state = MutableStateFlow(0)

    val count: StateFlow<Int> = state

    fun update(count: Int) {
        state.value = count.coerceAtLeast(0)
        NotificationManager.register(this)
    }

    override fun unreadCount() = state.value
}
