package auth

import logout.LogoutHelper

/** Ends the session when the backend no longer accepts it. */
object SessionCleaner {
    suspend fun clear() = LogoutHelper.clearSession(0)
}
