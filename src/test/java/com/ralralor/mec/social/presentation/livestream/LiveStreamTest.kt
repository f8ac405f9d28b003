package com.ralralor.mec.social.presentation.livestream

import android.content.Intent
import com.ralralor.mec.BackendRule
import com.ralralor.mec.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A live stream opened as the home's watch action opens it: the stand-in's stream (an MP4 it serves) plays, a guest is sent to log in to chat. */
@RunWith(RobolectricTestRunner::class)
class LiveStreamTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun playsTheStreamTheBackendGivesAndSendsAGuestWhoWouldChatToLogin() {
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveStreamActivity::class.java)
            .putExtra("stream_channel_id", "cup-final").putExtra("chat_channel_id", "cup-final").putExtra("stream_source", "rawa")
        val activity = Robolectric.buildActivity(LiveStreamActivity::class.java, intent).setup().get()
        val binding = (activity.currentFragment() as LiveStreamFragment).binding
        awaitUntil { shadowOf(binding.liveStreamWebView).lastLoadedUrl != null }
        assertEquals(backend.server.baseUrl() + "media/cup-final.mp4", shadowOf(binding.liveStreamWebView).lastLoadedUrl)
        val media = java.net.URL(shadowOf(binding.liveStreamWebView).lastLoadedUrl).openConnection()
        assertEquals("video/mp4", media.contentType)
        assertEquals("ftyp", String(media.getInputStream().use { it.readNBytes(8) }, 4, 4))

        val input = binding.liveStreamMessageInputView
        input.onFocusChangeListener.onFocusChange(input, true)
        assertEquals("com.ralralor.mec.account.presentation.onboarding.OnboardingActivity",
            shadowOf(activity).nextStartedActivity.component?.className)
    }
}
