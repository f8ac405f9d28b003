package si

import com.ralralor.mec.SessionStore

/** Keeps the session on the device when the signed-in user's details change. */
class SessionManager {
    fun onUsernameChanged() = SessionStore.save()
}
