/*
 * Hosts a LeaderboardFragment built from the launch intent's extras, and reacts to an unauthorized
 * session. When onUnauthorized arrives while the activity is started and no dialog has been shown
 * yet, it removes this device's chat push token, clears caches, disconnects Google sign-in and
 * shows the session-expired dialog. The dialog reports back through onSessionExpired, which opens
 * login and closes this screen. The flags started and dialogShown together decide whether that
 * teardown runs.
 */
package com.ralralor.mec.account.presentation.leaderboard

import analytics.AnalyticsScreen
import android.annotation.SuppressLint
import auth.GoogleAuthHelper
import base.SingleFragmentActivity
import cache.CacheManager
import chat.ChatManager
import com.ralralor.core.domain.model.social.SocialCache
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.mec.account.presentation.account.AccountSessionExpiredAlertDialog
import notifications.NotificationViewModel
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import com.ralralor.core.presentation.navigation.feature.LeaderboardTab

class LeaderboardActivity() : SingleFragmentActivity(), AccountSessionExpiredAlertDialog.SessionExpiredCallback {

    private val session: NotificationViewModel by inject()

    /**
     * Set once the dialog is shown and never reset here, so the dialog appears at most once per
     * activity instance.
     */
    private var dialogShown = false

    private var started = false

    /**
     * Koin resolves this by the "google_client_id" qualifier; it is only read when the session
     * expires.
     */
    private val googleClientId: String by inject(qualifier = named("google_client_id"))

    override fun createFragment(): LeaderboardFragment {
        // These keys match the ones LeaderboardFragment.newInstance writes. Missing extras give
        // null, and the tab cast is nullable, so an absent tab passes null through.
        return LeaderboardFragment.newInstance(
            intent?.extras?.getString("BUNDLE_GAMES"),
            intent?.extras?.getString("BUNDLE_DURATION"),
            intent?.extras?.getSerializable("BUNDLE_TAB") as LeaderboardTab?
        )
    }

    override fun onStop() {
        super.onStop()
        // started is cleared on stop and set on start, so it is true while the activity is visible.
        started = false
    }

    override fun onStart() {
        super.onStart()
        started = true
    }


    override fun onSessionExpired() {
        // Login opens before this screen closes, and the analytics event is sent after both.
        navigator.openLogin()
        navigator.close()
        AnalyticsEvents.Event.LoginClick().withScreen(AnalyticsScreen.settings.name).send()
    }

    // Disconnects the chat client and removes this device's push token from it.
    @SuppressLint("CheckResult")
    private fun deleteDeviceToken() {
        // The chat manager is prepared before a client is requested.
        ChatManager.prepare()
        applicationContext?.let { context ->
            ChatManager.getClient(context).let {
                // The disconnect runs before the token check, so it happens even when no push
                // token is stored.
                it.disconnect(true)

                // This return leaves only the let block, so CacheManager.clear below still runs.
                val token = session.getPushToken() ?: return@let
                // The device lookup is asynchronous; a failed call or an unmatched token simply
                // leaves the device registered.
                it.getDevices().enqueue { devicesCall ->
                    if (devicesCall.isSuccess) {
                        val streamToken =
                            devicesCall.data().firstOrNull { it.token == token }

                        if (streamToken != null) {
                            it.deleteDevice(streamToken).enqueue()
                        }
                    }
                }

            }
        }
        // Runs right away, without waiting for the device deletion callback.
        CacheManager.clear()
    }

    // Shows the session-expired dialog once, and only while the activity is started.
    override fun onUnauthorized() {
        super.onUnauthorized()
        if (!dialogShown) {
            // When the activity is not started nothing happens and dialogShown stays false, so a
            // later call while started can still show the dialog.
            if (started) {
                deleteDeviceToken()
                SocialCache.clearCache()


                GoogleAuthHelper.disconnect(googleClientId, this)
                val nonBlockingDialog = AccountSessionExpiredAlertDialog.newInstance()
                val manager = supportFragmentManager
                nonBlockingDialog.show(manager, "AccountSessionExpiredAlertDialog")
                nonBlockingDialog.setCallback(this)

                dialogShown = true
            }
        }
    }
}
