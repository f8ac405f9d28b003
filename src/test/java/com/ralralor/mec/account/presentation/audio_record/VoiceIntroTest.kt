/*
 * Tests the own profile's voice intro under Robolectric. In the first test, gamer7 buys the pass
 * through the upsell sheet and records a take of a generated WAV tone, and the saved URL is played
 * back. The playback screen shows a duration and wave amplitudes. In the second test, the recorder
 * and player are opened directly through WeakNavigationController, and giving up the intro in the
 * player clears it on the server. recordAndSave and openPlayer are shared by both tests, and
 * openPlayer must register the URL with ShadowMediaPlayer before the player activity is built.
 */
package com.ralralor.mec.account.presentation.audio_record

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import billing.PurchaseFlow
import com.ralralor.core.model.Session
import com.ralralor.core.model.UserType
import com.ralralor.mec.BackendRule
import com.ralralor.mec.account.presentation.account.AccountFragment
import com.ralralor.mec.account.presentation.account.recordplayer.MediaPlayerFragment
import com.ralralor.mec.account.presentation.profile.gamerprofile.GamerProfileActivity
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.signIn
import com.ralralor.mec.subscription.presentation.PackageAdSheet
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import navigation.WeakNavigationController
import xk.FragmentMediaPlayerBinding
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The own profile's voice intro for a user with the pass: recorded, uploaded to the stand-in, shown and played back. */
@RunWith(RobolectricTestRunner::class)
class VoiceIntroTest {

    @get:Rule
    val backend = BackendRule()

    /** One second of a 16-bit mono tone at 8 kHz, as a WAV file (what the microphone's take holds here). */
    private fun tone(): ByteArray {
        val samples = ByteBuffer.allocate(16000).order(ByteOrder.LITTLE_ENDIAN)
        // Each sample advances the sine by 0.1 radians; the amplitude of 12000 stays within the
        // 16-bit range of ±32767.
        for (i in 0 until 8000) samples.putShort((Math.sin(i * 0.1) * 12000).toInt().toShort())
        val head = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        // The header holds the RIFF size 36 + 16000, an fmt chunk of 16 bytes, PCM format 1 and 1
        // channel. It continues with a rate of 8000, a byte rate of 16000 = 8000 × 2, a block
        // align of 2, 16 bits per sample and a data size of 16000.
        head.put("RIFF".toByteArray()).putInt(36 + 16000).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(16000)
        // The header comes first and the samples follow, giving 16044 bytes in all.
        return ByteArrayOutputStream().apply { write(head.array()); write(samples.array()) }.toByteArray()
    }

    @Test
    fun aSubscriberRecordsTheirVoiceIntroWhichTheProfileThenPlaysBack() {
        backend.server.signIn("gamer7", "secret7", 7)
        Session.holdIamAccountId("7")
        val intent = Intent().setClassName("com.ralralor.mec", GamerProfileActivity::class.java.name)
        val controller = Robolectric.buildActivity(GamerProfileActivity::class.java, intent).setup()
        val profile = controller.get().currentFragment() as AccountFragment
        val header = profile.binding.includeAccountProfile
        // The header is only used once the username has loaded.
        awaitUntil { header.textViewUsername.text.toString() == "@gamer7" }

        // The pass, paid through the upsell sheet the button shows a user without one.
        header.recordImageView.performClick()
        // Idling lets the upsell sheet be added, so the tag lookup finds it.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = profile.childFragmentManager.findFragmentByTag(PackageAdSheet::class.java.name) as PackageAdSheet
        // The sheet's plans have loaded once its spinner hides.
        awaitUntil { sheet.binding.loadingProgressBar.visibility == View.GONE }
        sheet.binding.yearlyCl.performClick()
        // Both the purchase flow and the server are told about the same token before the trial
        // button is tapped, so the purchase made next can be matched to a paid one.
        PurchaseFlow.markNextPurchasePaid("la3eb_pass", "la3eb-pass-yearly-plan", "store-token-9")
        backend.server.storePurchasePaid("store-token-9")
        sheet.binding.trialButton.performClick()
        // The pass has taken effect once the session reports a subscribed user.
        awaitUntil { Session.getUserType() == UserType.Subscribed }

        // No voice intro yet: the button opens the recorder; a take is recorded and saved.
        header.recordImageView.performClick()
        // With the pass and no intro yet, the same button now starts the recorder.
        val toRecorder = shadowOf(controller.get()).nextStartedActivity
        assertEquals(AudioRecordActivity::class.java.name, toRecorder.component!!.className)
        val url = recordAndSave(toRecorder)

        // Back on the profile: the button plays it, in the player, from the stand-in's URL.
        controller.pause().resume()
        awaitUntil { header.recordTextView.text.toString() == "Play" }
        header.recordImageView.performClick()
        val toPlayer = shadowOf(controller.get()).nextStartedActivity
        // The player gets the URL the server saved for the user, under the key record_url_key.
        assertEquals(url, toPlayer.getStringExtra("record_url_key"))
        val player = openPlayer(toPlayer).second
        // "00:01" comes from the 1000 ms duration that openPlayer gives the shadow player.
        assertEquals("00:01", player.timerText.text.toString())
        player.playButton.performClick()
        assertEquals("Pause", player.playText.text.toString())
        // Each poll advances the looper by 100 ms, so the player's timed updates run and fill the
        // wave view.
        awaitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); player.playerWaveView.amplitudes.isNotEmpty() }
        assertTrue(player.playerWaveView.amplitudes.all { it > 0f })
    }

    @Test
    fun givingUpTheVoiceIntroInThePlayerTakesItOffTheProfileAndOpensTheRecorder() {
        backend.server.signIn("gamer7", "secret7", 7)
        val profile = Robolectric.buildActivity(GamerProfileActivity::class.java,
            Intent().setClassName("com.ralralor.mec", GamerProfileActivity::class.java.name)).setup().get()
        // The navigator opens the recorder and the player directly, so this test skips the profile
        // buttons and the pass.
        val navigator = WeakNavigationController(WeakReference(profile))
        navigator.openSoundRecorder()
        val url = recordAndSave(shadowOf(profile).nextStartedActivity)
        navigator.openSoundRecord(url)
        val (playerActivity, player) = openPlayer(shadowOf(profile).nextStartedActivity)
        // In the player, this button gives up the intro: the activity swaps to the recorder
        // fragment, and the user loses "sound_record" on the server.
        player.saveButton.performClick()
        awaitUntil { playerActivity.currentFragment() is VoiceRecordFragment }
        assertFalse(backend.server.user("gamer7").has("sound_record"))
    }

    /** The recorder started by [intent]: a take of the tone recorded and saved; the URL the stand-in keeps on the user. */
    private fun recordAndSave(intent: Intent): String {
        // Granting the permission up front lets the recorder start on the first tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val recorderActivity = Robolectric.buildActivity(AudioRecordActivity::class.java, intent).setup().get()
        val recorder = (recorderActivity.currentFragment() as VoiceRecordFragment).binding
        recorder.recordImageView.performClick()
        assertEquals("Recording…", recorder.recordStatusTextView.text.toString())
        // The tone's bytes are written into the file the recorder uses, so the saved take has real
        // audio.
        File(recorderActivity.getExternalFilesDir(null), "myrecording.m4a").writeBytes(tone())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals("00:19", recorder.timerTextView.text.toString())
        recorder.recordImageView.performClick()
        // Stopping the recording shows the save button.
        assertEquals(View.VISIBLE, recorder.saveMyAudioButton.visibility)
        recorder.saveMyAudioButton.performClick()
        awaitUntil { recorderActivity.isFinishing }
        // The return value is the URL the server kept on the user after the upload.
        return backend.server.user("gamer7").get("sound_record").asString
    }

    /** The player started by [intent] (the platform player told the clip's length), once it is prepared. */
    private fun openPlayer(intent: Intent): Pair<AudioRecordActivity, FragmentMediaPlayerBinding> {
        // The URL's source gets a 1000 ms duration and no preparation delay; the info must be
        // registered before the player sets its source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("record_url_key")), ShadowMediaPlayer.MediaInfo(1000, 0))
        val activity = Robolectric.buildActivity(AudioRecordActivity::class.java, intent).setup().get()
        val player = (activity.currentFragment() as MediaPlayerFragment).binding
        // The content group shows once the player is prepared, so callers get a ready screen.
        awaitUntil { player.screenContentGroup.visibility == View.VISIBLE }
        return activity to player
    }
}
