/*
 * Turns a push message into a notification and checks the result. A RemoteMessage is built from a
 * Bundle and given to a fresh MyFirebaseMessagingService; the NotificationManager shadow then
 * shows what was posted and which intent tapping it would start. A token refresh is checked by
 * polling the StubServer from BackendRule until it records the token. Glide's registry is also
 * checked for an OkHttp-based URL loader.
 */
package com.ralralor.core.presentation.service

import android.app.NotificationManager
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.google.firebase.messaging.RemoteMessage
import com.ralralor.core.model.Session
import navigation.DeepLinkAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import com.ralralor.mec.BackendRule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push: a message becomes a notification that opens the splash with its deep link; a new token reaches the backend. */
@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server
    private val context = RuntimeEnvironment.getApplication()
    private val manager get() = context.getSystemService(NotificationManager::class.java)
    private val notifications get() = shadowOf(manager)

    /**
     * Each call creates a new service through Robolectric. The pairs become the message's data
     * bundle, where the gcm.n.* keys carry the notification part.
     */
    private fun receive(vararg data: Pair<String, String>) =
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } })
        )

    @Test
    fun messageWithDeepLinkOpensTheSplashWithIt() {
        // the image is not on the backend: the large icon falls back to the placeholder
        receive("gcm.n.e" to "1", "gcm.n.title" to "New follower", "gcm.n.body" to "Sara follows you",
            "gcm.n.image" to server.baseUrl() + "avatar.png", "deeplink" to "mec://product/PS5-1")

        // Index 0 is the only notification posted in this test.
        val notification = notifications.getNotification(0)
        assertEquals("social_channel", notification.channelId)
        // The channel must exist on the manager with its display name, not only be named by the
        // notification.
        assertEquals("social", manager.getNotificationChannel("social_channel").name)
        // savedIntent is the Intent inside the notification's PendingIntent: the splash screen,
        // carrying the deep link already parsed.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.ralralor.mec.ui.SplashActivity", intent.component?.className)
        // The deep link string arrives as a DeepLinkAction.ProductAction holding the SKU from its
        // path.
        assertEquals(DeepLinkAction.ProductAction("PS5-1"), intent.getParcelableExtra<DeepLinkAction>("deep_link_action"))
    }

    @Test
    fun dataOnlyMessageShowsNothing() {
        receive("deeplink" to "mec://product/PS5-1")
        // With only a deeplink key and no gcm.n.* fields, no notification is posted at all.
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun newTokenReachesTheBackend() {
        // onNewToken sends the token in the background; the loop polls every 20 ms for up to 10 s
        // until the server holds a token under the current session key.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("fcm-token-1")
        val end = System.currentTimeMillis() + 10_000
        while (server.pushToken(Session.provideSessionKey()) == null && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals("fcm-token-1", server.pushToken(Session.provideSessionKey()))
    }

    @Test
    fun glideLoadsUrlsThroughTheAppModulesOkHttpClient() {
        // Asks which loaders Glide would use for a URL model; an OkHttpUrlLoader among them shows
        // the OkHttp integration is registered.
        val loaders = Glide.get(context).registry.getModelLoaders(GlideUrl("http://127.0.0.1/a.png"))
        assertTrue(loaders.any { it is OkHttpUrlLoader })
    }
}
