package notifications

import kotlinx.coroutines.flow.MutableStateFlow

/** The unread notifications count the menus' counter badges show. */
object NotificationCounter {
    val count = MutableStateFlow(0)
}
