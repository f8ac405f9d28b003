package push

import com.clevertap.android.sdk.CleverTapAPI
import xi.SessionManager

/** The marketing SDK's app inbox, where it is set up (this build has no marketing account: none). */
class NotificationHelper private constructor(private val client: CleverTapAPI) {
    fun markRead(id: String?) {
        id?.let(client::markReadInboxMessage)
    }

    fun deleteNotification(id: String) = client.deleteInboxMessage(id)

    companion object {
        fun get(): NotificationHelper? = SessionManager.currentNotificationHelper()?.let(::NotificationHelper)
    }
}
