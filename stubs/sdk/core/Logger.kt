// Stand-in for the referral SDK's logger (the SDK is not on Maven Central): its lines go to the system log.
package core

import android.content.Context
import android.util.Log

object Logger {
    /** Set when the share screen closed itself. */
    @JvmField
    var screenClosed = false

    @JvmStatic
    fun init(context: Context) {
        screenClosed = false
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
