/*
 * Hosts the edit-profile fragment under the edit-profile title and handles lost authorization by
 * warning the user once and sending them to login. onResume and onPause keep a visibility flag.
 * onUnauthorized checks it, together with a shown-once flag, before it clears the social cache,
 * disconnects Google sign-in and opens the session-expired dialog. The dialog's callback,
 * onSessionExpired, opens login with the back stack cleared, closes this screen and sends the
 * login-opened event.
 */
package com.ralralor.mec.account.presentation.editProfile

import auth.GoogleAuthHelper as GoogleSignInHelper
import base.BaseActivity
import com.ralralor.core.domain.model.social.SocialCache
import com.ralralor.core.presentation.analytics.events.app.LoginOpenedEvent
import com.ralralor.mec.account.presentation.account.AccountSessionExpiredAlertDialog
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import tracking.OtpAddressType
import resources.R
import session.SessionService as SessionRepository

class ProfileActivity : BaseActivity(), AccountSessionExpiredAlertDialog.SessionExpiredCallback {

    private val sessionRepository: SessionRepository by inject()
    private val googleClientId: String by inject(named("google_client_id"))
    /**
     * Set when the dialog is shown and never reset, so later unauthorized calls on this instance
     * skip the branch.
     */
    private var isSessionExpiredDialogShown = false
    private var isResumed = false

    override fun getTitleRes(): Int {
        return R.string.edit_profile_title
    }

    override fun createFragment(): EditProfileFragment {
        return EditProfileFragment.newInstance()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        // The flag is set in onResume and cleared in onPause, so it is true from resume until pause.
        isResumed = true
    }

    override fun onUnauthorized() {
        super.onUnauthorized()
        // The dialog is shown only once and only while the screen is visible
        if (!isSessionExpiredDialogShown && isResumed) {
            SocialCache.clearCache()
            GoogleSignInHelper.disconnect(googleClientId, this)
            val dialog =
                AccountSessionExpiredAlertDialog.newInstance()
                    .apply { show(supportFragmentManager, "AccountSessionExpiredAlertDialog") }
            dialog.setCallback(this)
            isSessionExpiredDialogShown = true
        }
    }

    override fun onSessionExpired() {
        navigator.openLogin(clearAll = true)
        navigator.close()
        LoginOpenedEvent().source(OtpAddressType.settings.name).send()
    }
}
