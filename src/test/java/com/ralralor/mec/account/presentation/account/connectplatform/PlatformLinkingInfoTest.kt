/*
 * Checks the platform-linking info screen, which the open helper builds from
 * PlatformLinkingInfo.INSTANCE.createIntent(status, identity). With status "LINK" and no identity,
 * the action button starts a countdown and cancels it, and the button label flips each time. With
 * status "SHOW" and an identity the server never issued to a signed-in user, linking fails: the
 * result is a toast, a hidden progress bar and an activity that stays open.
 */
package com.ralralor.mec.account.presentation.account.connectplatform

import android.view.View
import com.ralralor.core.presentation.navigation.feature.PlatformLinkingInfo
import com.ralralor.mec.BackendRule
import com.ralralor.mec.account.presentation.account.connectplatform.platformlinkinfo.PlatformLinkingInfoActivity
import com.ralralor.mec.account.presentation.account.connectplatform.platformlinkinfo.PlatformLinkingInfoFragment
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Steam linking (Feature PlatformLinkingInfo): not linked, a countdown that can be cancelled; an identity no sign-in gave is refused. */
@RunWith(RobolectricTestRunner::class)
class PlatformLinkingInfoTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Status and identity go into the intent unchanged; each test gets the activity after the full
     * setup lifecycle.
     */
    private fun open(status: String, identity: String) =
        Robolectric.buildActivity(PlatformLinkingInfoActivity::class.java, PlatformLinkingInfo.INSTANCE.createIntent(status, identity)).setup().get()

    @Test
    fun notLinkedTheCountdownStartsAndIsCancelled() {
        // This test signs nobody in and passes an empty identity.
        val activity = open("LINK", "")
        val binding = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as PlatformLinkingInfoFragment).binding
        // The text may be set after setup returns, so the check waits instead of asserting at
        // once.
        awaitUntil { binding.textViewLinkPlatform.text.startsWith("Your Steam account is not linked") }
        assertEquals("Link", binding.buttonAction.text)

        binding.buttonAction.performClick()
        // While the countdown runs, the text starts with the countdown phrase and the same button
        // turns into Cancel.
        awaitUntil { binding.textViewLinkPlatform.text.startsWith("Linking your Steam account in") }
        assertEquals("Cancel", binding.buttonAction.text)
        binding.buttonAction.performClick()
        // Cancelling returns both the text and the label to the not-linked state.
        awaitUntil { binding.textViewLinkPlatform.text.startsWith("Your Steam account is not linked") }
        assertEquals("Link", binding.buttonAction.text)
    }

    @Test
    fun anIdentityNoSignInGaveIsNotLinked() {
        backend.server.signIn("gamer7", "secret7", 7)
        // The identity handed to the screen was never produced by a sign-in on the server, which
        // is why the link is refused.
        val activity = open("SHOW", "steam-identity-1")
        val binding = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as PlatformLinkingInfoFragment).binding
        assertEquals(View.VISIBLE, binding.clConnectedPlatformInfo.visibility)
        binding.buttonAction.performClick()
        // The test waits for any toast first, then compares its text, so a toast shown late is not
        // missed.
        awaitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("This account could not be linked", ShadowToast.getTextOfLatestToast())
        // After the refusal, the progress bar is hidden and the screen does not finish.
        assertEquals(View.GONE, binding.progressBar.visibility)
        assertFalse(activity.isFinishing)
    }
}
