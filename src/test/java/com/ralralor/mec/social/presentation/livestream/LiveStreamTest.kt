/*
 * Drives LiveStreamActivity under Robolectric against the BackendRule server. One test checks that
 * the web view loads the media URL the server hands out and that the screen-open event is tracked.
 * It also checks that focusing the chat input as a guest starts onboarding, and that sharing
 * reports the picked app once. The other test signs a user in at the server, waits for the chat
 * session to belong to them, and sends a message into the stream's chat. Both tests build the
 * screen through open().
 */
package com.ralralor.mec.social.presentation.livestream

import android.content.ComponentName
import android.content.Intent
import android.content.IntentSender
import android.os.Looper
import android.widget.TextView
import chat.ChatManager
import com.ralralor.core.presentation.analytics.AnalyticsTracker
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.signIn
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

    /**
     * The stream and chat channel extras carry the same id, so the chat shown belongs to the
     * stream being played.
     */
    private fun open(): LiveStreamActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveStreamActivity::class.java)
            .putExtra("stream_channel_id", "cup-final").putExtra("chat_channel_id", "cup-final").putExtra("stream_source", "rawa")
        // setup() drives create, start and resume, so the fragment and its binding exist when
        // get() returns.
        return Robolectric.buildActivity(LiveStreamActivity::class.java, intent).setup().get()
    }

    @Test
    fun playsTheStreamTheBackendGivesAndSendsAGuestWhoWouldChatToLogin() {
        val activity = open()
        val binding = (activity.currentFragment() as LiveStreamFragment).binding
        // The web view loads asynchronously, so the test waits until Robolectric's shadow has
        // recorded a URL before comparing it.
        awaitUntil { shadowOf(binding.liveStreamWebView).lastLoadedUrl != null }
        // The expected URL is the server's base URL plus media/<stream channel id>.mp4; with the
        // id set in open() that is media/cup-final.mp4.
        assertEquals(backend.server.baseUrl() + "media/cup-final.mp4", shadowOf(binding.liveStreamWebView).lastLoadedUrl)
        // Only the latest event whose name starts with screen_ is checked, so events with other
        // names sent after it do not affect this assertion.
        assertEquals("screen_opened", AnalyticsTracker.sent.last { it.name.startsWith("screen_") }.name)
        // A real connection to the loaded URL shows that the server serves a file there, not just
        // a string.
        val media = java.net.URL(shadowOf(binding.liveStreamWebView).lastLoadedUrl).openConnection()
        assertEquals("video/mp4", media.contentType)
        // An MP4 file begins with a four-byte box size followed by the box type ftyp, so bytes 4
        // to 7 of the first eight read are compared.
        assertEquals("ftyp", String(media.getInputStream().use { it.readNBytes(8) }, 4, 4))

        val input = binding.liveStreamMessageInputView
        // Calling the listener directly simulates the input gaining focus; with no one signed in,
        // this must start onboarding.
        input.onFocusChangeListener.onFocusChange(input, true)
        // nextStartedActivity removes the intent it returns from the shadow's queue, so each read
        // consumes one started activity.
        assertEquals("com.ralralor.mec.account.presentation.onboarding.OnboardingActivity",
            shadowOf(activity).nextStartedActivity.component?.className)

        // Shared: the app picked in the chooser reaches SelectedAppReceiver, which reports it.
        input.findViewById<TextView>(R.id.shareButton).performClick()
        // Once the share button is clicked, the next started activity is the chooser, which
        // carries the callback sender.
        val chooser = shadowOf(activity).nextStartedActivity
        // The component is in this app's own package, so the label reported for it is this app's
        // label; the class name is never resolved.
        val picked = ComponentName(activity.packageName, "ShareTarget")
        // The chooser's callback (its extra's key differs between Android versions).
        val sender = chooser.extras!!.keySet().firstNotNullOf { chooser.extras!!.get(it) as? IntentSender }
        // Sending the intent with EXTRA_CHOSEN_COMPONENT imitates the system telling the app which
        // target was chosen.
        sender.sendIntent(activity, 0, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, picked), null, null)
        // The report arrives asynchronously, so the test waits for the share event to be the
        // newest one.
        awaitUntil { AnalyticsTracker.sent.lastOrNull()?.name == "stream_shared_to_app" }
        val event = AnalyticsTracker.sent.last()
        // The channel parameter is the stream channel id passed in open().
        assertEquals("cup-final", event.params["channel"])
        assertEquals(activity.packageManager.getApplicationLabel(activity.applicationInfo).toString(), event.params["app"])

        // An app picked that is gone from the phone by the time it is reported is not reported.
        sender.sendIntent(activity, 0, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("com.example.removed", "ShareTarget")), null, null)
        // Idling the main looper lets any report caused by the second send run before the check.
        shadowOf(Looper.getMainLooper()).idle()
        // The same event object still being last shows that nothing was added for the package that
        // is not installed.
        assertEquals(event, AnalyticsTracker.sent.last())
    }

    @Test
    fun aSignedInViewerIsConnectedToTheStreamsChatAndWritesInIt() {
        // Any chat connection left by an earlier test is ended, so the session below belongs to
        // the user signed in here.
        ChatManager.getClient(RuntimeEnvironment.getApplication()).disconnect(true)
        // This signs in with a username, a password and the numeric id that the chat user id is
        // later compared against.
        backend.server.signIn("gamer7", "secret7", 7)
        val binding = (open().currentFragment() as LiveStreamFragment).binding
        // The chat user id is the string form of the numeric id given at sign-in, so 7 becomes
        // "7".
        awaitUntil { ChatManager.chatSession()?.getCurrentUser()?.id == "7" }
        val connected = System.currentTimeMillis()
        // awaitUntil serves as a plain timer here: it returns once half a second has passed since
        // the connection.
        awaitUntil { System.currentTimeMillis() - connected > 500 }
        binding.liveStreamMessageInputView.messageEditText.setText("what a goal")
        binding.liveStreamMessageInputView.sendButton.performClick()
        val list = binding.liveStreamMessageListView
        // The list must hold exactly one row, reading as the sender's display name and the text
        // joined by ": ".
        awaitUntil { list.childCount == 1 && (list.getChildAt(0) as TextView).text.toString() == "Sami Haddad: what a goal" }
    }
}
