// Stand-in for Google sign-in (a sign-in service, not rebuilt here): no Google account is on this
// host, so a sign-in asks for nothing and signs nobody in.
package auth

import android.app.Activity
import android.content.Context
import android.util.Log

object GoogleAuthHelper {
    fun signIn(clientId: String, activity: Activity) {
        Log.i("GoogleAuthHelper", "Google sign-in is not available here (client $clientId)")
    }

    /** Signs the Google account out of this app: nobody is signed in here, so there is nothing to end. */
    fun disconnect(clientId: String, context: Context) {}
}
