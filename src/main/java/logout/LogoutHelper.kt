package logout

import com.ralralor.core.model.Session
import com.ralralor.mec.SessionStore

/** Ends the user's session on this device. */
object LogoutHelper {
    /** Forgets the user and their tokens, here and in what the device keeps; [reason] is logged. */
    fun clearSession(reason: Int) {
        Session.drop()
        SessionStore.save()
        android.util.Log.i("LogoutHelper", "session cleared ($reason)")
    }
}
