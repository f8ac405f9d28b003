package notifications

import android.content.Context
import org.koin.core.context.GlobalContext

/**
 * The user's messaging preferences ("MSG-email", "MSG-push", "MSG-sms") as the marketing profile keeps them. The
 * marketing SDK is not set up in this build, so the profile is kept on the device.
 */
object NotificationSettings {
    class Helper(context: Context) {
        private val prefs = context.getSharedPreferences("notification_settings", Context.MODE_PRIVATE)

        fun getProperty(key: String): Any? = if (prefs.contains(key)) prefs.getBoolean(key, false) else null

        fun pushProfile(values: Map<String, Any?>) =
            prefs.edit().apply { values.forEach { (key, value) -> if (value is Boolean) putBoolean(key, value) } }.apply()
    }

    fun getHelper(): Helper? = GlobalContext.getOrNull()?.get<Context>()?.let(::Helper)
}
