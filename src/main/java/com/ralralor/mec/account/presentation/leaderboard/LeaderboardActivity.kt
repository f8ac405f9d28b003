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
import notification.NotificationViewModel
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import tab.LeaderboardTab

class LeaderboardActivity() : SingleFragmentActivity(), AccountSessionExpiredAlertDialog.Listener {

    private val session: NotificationViewModel by inject()

    private var dialogShown = false

    private var started = false

    private val googleClientId: String by inject(qualifier = named("google_client_id"))

    override fun createFragment(): LeaderboardFragment {
        return LeaderboardFragment.newInstance(
            intent?.extras?.getString("BUNDLE_GAMES"),
            intent?.extras?.getString("BUNDLE_DURATION"),
            intent?.extras?.getSerializable("BUNDLE_TAB") as LeaderboardTab?
        )
    }

    override fun onPause() {
        super.onPause()
        // started is cleared on pause but set only on start, so a paused activity that is still
        // visible counts as not started and onSessionExpired does nothing until the next onStart.
        started = false
    }

    override fun onStart() {
        super.onStart()
        started = true
    }


    override fun onLoginClick() {
        navigator.openLogin(backNavEnabled = true)
        navigator.close()
        AnalyticsEvents.Event.LoginClick().withScreen(AnalyticsScreen.settings.name).send()
    }

    // Disconnects the chat client and removes this device's push token from it.
    @SuppressLint("CheckResult")
    private fun deleteDeviceToken() {
        ChatManager.prepare()
        applicationContext?.let { context ->
            ChatManager.getClient(context).let {
                it.Y(true)

                // Without a stored push token nothing is enqueued, but CacheManager.clear below
                // still runs.
                val token = session.getPushToken() ?: return@let
                it.h0().enqueue { devicesCall ->
                    if (devicesCall.d()) {
                        val streamToken =
                            devicesCall.a().firstOrNull { it.token == token }

                        if (streamToken != null) {
                            it.T(streamToken)
                        }
                    }
                }

            }
        }
        // Runs whether or not a context or a push token was available.
        CacheManager.clear()
    }

    // Shows the session-expired dialog once, and only while the activity is started.
    override fun onSessionExpired() {
        super.onSessionExpired()
        if (!dialogShown) {
            if (started) {
                deleteDeviceToken()
                SocialCache.clearCache()


                GoogleAuthHelper.signOut(googleClientId, this)
                val nonBlockingDialog = AccountSessionExpiredAlertDialog.newInstance()
                val manager = supportFragmentManager
                nonBlockingDialog.show(manager, "AccountSessionExpiredAlertDialog")
                nonBlockingDialog.setListener(this)

                // Set only after the dialog is shown, so an expiry while not started leaves it
                // false and a later call can still show the dialog.
                dialogShown = true
            }
        }
    }
}
