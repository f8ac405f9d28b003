package prefs

import android.content.Context

/** What the playmate search keeps on the device: when it last asked to turn notifications on, whether a request was ever sent. */
class PreferencesStore(context: Context) {
    private val prefs = context.getSharedPreferences("playmate", Context.MODE_PRIVATE)

    var lastNotificationPromptTime: Long
        get() = prefs.getLong("last_notification_prompt_time", 0L)
        set(value) = prefs.edit().putLong("last_notification_prompt_time", value).apply()

    fun isFirstCancelledRequest() = !prefs.getBoolean("request_sent", false)

    fun setCancelledRequest() = prefs.edit().putBoolean("request_sent", true).apply()
}
