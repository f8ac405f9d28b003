/*
 * Robolectric tests that start each core screen from the intent its Feature object builds, then
 * check what the screen does. The in-app browser loads and shares its page, or closes when it has
 * none. The no-connection screen closes only once the network is back. The video player is given
 * the product video and prepared. The YouTube player loads the linked video after its web page
 * reports ready. Koin is stopped after each test, so its state does not carry into the next.
 */
package com.ralralor.core.presentation.activity

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.google.android.exoplayer2.Player
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.ralralor.core.domain.model.shop.ProductMedia
import com.ralralor.core.presentation.activity.player.VideoPlayerActivity
import com.ralralor.core.presentation.activity.player.VideoPlayerFragment
import com.ralralor.core.presentation.activity.player.YouTubePlayerActivity
import com.ralralor.core.presentation.navigation.feature.ConnectionCheck
import com.ralralor.core.presentation.navigation.feature.InAppBrowser
import com.ralralor.core.presentation.navigation.feature.VideoPlayer
import com.ralralor.core.presentation.navigation.feature.YouTubeVideoPlayer
import com.ralralor.mec.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The core's own screens, each opened by the intent of its Feature. */
@RunWith(RobolectricTestRunner::class)
class CoreActivitiesTest {

    private val page = "https://news.example.org/patch-notes"

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * setup drives the activity through create, start and resume, so the checks see it as it would
     * appear on screen.
     */
    private fun <T : android.app.Activity> launch(type: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /**
     * Depth-first search for the first WebView under a view, or null when there is none.
     */
    private fun View.findWebView(): WebView? = this as? WebView
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findWebView() } }

    @Test
    fun theInAppBrowserLoadsThePageAndSharesIt() {
        val activity = launch(InAppBrowserActivity::class.java, InAppBrowser.instance.createIntent(page, "Patch notes"))
        // lastLoadedUrl shows that the exact page passed in the intent was loaded. The action bar
        // title comes from the intent as well.
        assertEquals(page, shadowOf(activity.binding.webView).lastLoadedUrl)
        assertEquals("Patch notes", activity.supportActionBar?.title)
        shadowOf(activity).clickMenuItem(R.id.share)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared text only has to end with the page, so any text placed before the link still
        // passes.
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(page))
    }

    @Test
    fun theInAppBrowserClosesWithoutALink() {
        // A null link makes the browser finish during setup.
        assertTrue(launch(InAppBrowserActivity::class.java, InAppBrowser.instance.createIntent(null, "Patch notes")).isFinishing)
    }

    @Test
    fun theNoConnectionScreenClosesOnlyOnceTheConnectionIsBack() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // With no active default network the close button must leave the screen open; once the
        // network is active, the same click finishes it.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        val activity = launch(ConnectionCheckActivity::class.java, ConnectionCheck.instance.createIntent())
        activity.binding.closeButton.performClick()
        assertFalse(activity.isFinishing)
        shadowOf(connectivity).setDefaultNetworkActive(true)
        activity.binding.closeButton.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theVideoPlayerPlaysTheProductVideo() {
        // The video is a raw resource addressed by the app's package, so playing it needs no
        // network.
        val video = ProductMedia.ProductVideo(null, "android.resource://com.ralralor.mec/${R.raw.intro_video}")
        val activity = launch(VideoPlayerActivity::class.java, VideoPlayer.createIntent(video))
        val fragment = activity.currentFragment() as VideoPlayerFragment
        val player = fragment.getBinding().playerView.player!!
        // The player's current media item must be the very URI of the product video.
        assertEquals(Uri.parse(video.url), player.currentMediaItem?.playbackProperties?.uri)
        assertTrue(player.playWhenReady)
        // Prepared: it loads the video (or says why it can't) instead of waiting idle.
        assertTrue(player.playbackState != Player.STATE_IDLE || player.playerError != null)
    }

    @Test
    fun theYouTubePlayerLoadsTheVideoOfTheLinkOnceReady() {
        // The link is in short form with a time parameter. The final assert shows which parts of
        // it reach the player.
        val video = ProductMedia.ProductVideo(null, "https://youtu.be/Mec-Trailer?t=4")
        val activity = launch(YouTubePlayerActivity::class.java, YouTubeVideoPlayer.createIntent(video))
        // the player starts once the network is reported, then its page says it is ready
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Calls onAvailable on every registered callback directly, then idles the main looper so
        // that anything posted in response runs before the WebView is looked up.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        shadowOf(Looper.getMainLooper()).idle()
        val webView = activity.window.decorView.findWebView()!!
        // The player's page reaches the app through a JavaScript interface named
        // YouTubePlayerBridge. The test sends its API-ready and ready signals itself, in that
        // order.
        val bridge = shadowOf(webView).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge
        bridge.sendYouTubeIFrameAPIReady()
        bridge.sendReady()
        shadowOf(Looper.getMainLooper()).idle()
        // The last URL loaded into the WebView is the javascript call that loads the video, with
        // the link's path segment as the id and 0.0 as the start.
        assertEquals("javascript:loadVideo('Mec-Trailer',0.0)", shadowOf(webView).lastLoadedUrl)
    }
}
