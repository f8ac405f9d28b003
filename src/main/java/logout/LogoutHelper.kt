package logout

import android.content.Context
import auth.GoogleAuthHelper
import com.ralralor.core.data.api.CoreApi
import com.ralralor.core.data.model.request.LogoutRequest
import com.ralralor.core.model.Session
import com.ralralor.mec.SessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/** Ends the user's session on this device. */
object LogoutHelper {
    /** Forgets the user, their account id and tokens, here and in what the device keeps; [reason] is logged. */
    fun clearSession(reason: Int) {
        Session.drop()
        Session.holdIamAccountId(null)
        SessionStore.save()
        android.util.Log.i("LogoutHelper", "session cleared ($reason)")
    }

    /** The user logs out: Google sign-in is disconnected, the session ends here and its refresh token is revoked on the backend. */
    fun logout(googleClientId: String, context: Context) {
        GoogleAuthHelper.disconnect(googleClientId, context)
        val refreshToken = Session.provideRefreshToken()
        clearSession(0)
        if (refreshToken != null) {
            val api = GlobalContext.get().get<CoreApi>()
            CoroutineScope(Dispatchers.IO).launch { runCatching { api.logout(LogoutRequest(refreshToken)) } }
        }
    }
}
