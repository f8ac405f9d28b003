/*
 * Reports connected when the system has an active network, whether or not that network reaches the
 * internet.
 */
package errors

import android.content.Context
import android.net.ConnectivityManager

/** Whether the device is online. */
class NetworkState(private val context: Context) {
    fun isConnected(): Boolean =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetwork != null
}
