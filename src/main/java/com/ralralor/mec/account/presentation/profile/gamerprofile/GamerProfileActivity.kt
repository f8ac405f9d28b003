/*
 * Hosts the account fragment for a profile and handles an expired session by clearing chat, social
 * and Google sign-in state and then showing an alert once. The fragment's arguments come from the
 * launching intent's extras. The lifecycle callbacks keep a started flag that onUnauthorized
 * checks, together with a one-shot flag, before it runs the cleanup. When the dialog reports
 * expiry through its callback, the activity opens login, closes itself and tracks a sign-out
 * event.
 */
package com.ralralor.mec.account.presentation.profile.gamerprofile

import analytics.AnalyticsScreen
import base.SingleFragmentActivity
import cache.CacheManager as CacheCleaner
import chat.ChatManager as StreamChat
import io.getstream.chat.android.client.ChatClient
import com.ralralor.core.domain.model.social.SocialCache
import com.ralralor.core.presentation.analytics.AnalyticsEvents
import com.ralralor.core.presentation.extensions.closeOverlays
import com.ralralor.mec.account.presentation.account.AccountFragment
import com.ralralor.mec.account.presentation.account.AccountSessionExpiredAlertDialog
import io.getstream.chat.android.client.models.Device
import notifications.NotificationViewModel
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import auth.GoogleAuthHelper

class GamerProfileActivity : SingleFragmentActivity(), AccountSessionExpiredAlertDialog.SessionExpiredCallback {
    // Injected
    private val sessionManager: NotificationViewModel by inject()
    /**
     * Qualified binding passed to GoogleAuthHelper.disconnect during the session-expiry cleanup.
     */
    private val googleClientId: String by inject(named("google_client_id"))

    // View state
    private var sessionExpiredShown = false // Limits the session-expired dialog to a single showing
    /**
     * Set by onStart and onResume and cleared by onPause.
     */
    private var started = false

    // Resets the chat client and removes this device's push token from it
    private fun unregisterPushToken() {
        StreamChat.prepare()

        applicationContext?.let { context ->
            val client = StreamChat.getClient(context).apply {
                disconnect(true)
            }

            // Without a stored push token the device lookup is skipped, but the cache is still
            // cleared.
            sessionManager.getPushToken()?.let {
                // The lookup is enqueued, so the matching device may be deleted after
                // CacheCleaner.clear() has already run.
                client.getDevices().enqueue { result ->
                    removeDeviceByToken(client, it, result)
                }
            }
        }

        CacheCleaner.clear()
    }

    private fun removeDeviceByToken(
        client: ChatClient,
        token: String,
        result: ChatClient.Result<List<Device>>,
    ) {
        // A failed lookup is ignored, and only the first device with a matching token is deleted.
        if (result.isSuccess) {
            result.data().firstOrNull { it.token == token }?.let {
                client.deleteDevice(it).enqueue()
            }
        }
    }

    /**
     * Missing extras give null id, tab and game values and a false blocked flag.
     */
    override fun createFragment() =
        AccountFragment.newInstance(
            intent?.extras?.getString("user_id"),
            intent.getStringExtra("BUNDLE_TAB"),
            intent.getStringExtra("BUNDLE_GAME"),
            intent?.extras?.getBoolean("user_blocked", false) ?: false
        )

    override fun onBackPressed() {
        super.onBackPressed()
        closeOverlays()
    }

    override fun onPause() {
        super.onPause()
        started = false
    }

    override fun onStart() {
        super.onStart()

        started = true
    }

    override fun onResume() {
        super.onResume()
        started = true
    }

    override fun onSessionExpired() {
        navigator.openLogin()
        navigator.close()

        // Tracking
        AnalyticsEvents.Event.SignOut().screen(AnalyticsScreen.settings.name).track()
    }

    override fun onUnauthorized() {
        super.onUnauthorized()
        // Cleanup and the dialog run at most once per activity instance, and only between onStart
        // or onResume and the next onPause; an expiry reported outside that window does nothing here.
        if (!sessionExpiredShown && started) {
            unregisterPushToken()
            SocialCache.clearCache()
            GoogleAuthHelper.disconnect(googleClientId, this)

            AccountSessionExpiredAlertDialog.newInstance().apply {
                show(supportFragmentManager, "AccountSessionExpiredAlertDialog")
                setCallback(this@GamerProfileActivity)
                // Set inside the same branch that shows the dialog, so a later unauthorized report
                // repeats neither the cleanup nor the dialog.
                sessionExpiredShown = true
            }
        }
    }
}
