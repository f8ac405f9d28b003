/*
 * Drives the forgotten-password flow through RemindPasswordActivity under Robolectric, with
 * BackendRule supplying a server that the screens call and that the tests then inspect. open
 * builds the activity either on the e-mail step or on the new-password step holding a reset code.
 * screen reads the fragment in android.R.id.content, and setPassword fills both password fields
 * and submits. The screens answer asynchronously, so each test polls with awaitUntil before it
 * checks the server, the latest toast or the next started activity.
 */
package com.ralralor.mec.account.presentation.remind

import com.ralralor.core.presentation.navigation.feature.RemindPassword
import com.ralralor.mec.BackendRule
import com.ralralor.mec.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A forgotten password, from its screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RemindPasswordTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * A null token opens the e-mail step through newActivityIntent. Any other value, even one the
     * server never issued, opens the reset step through newIntent(token).
     */
    private fun open(token: String? = null) =
        Robolectric.buildActivity(RemindPasswordActivity::class.java, if (token == null) RemindPassword.INSTANCE.newActivityIntent() else RemindPassword.INSTANCE.newIntent(token)).setup().get()

    private fun RemindPasswordActivity.screen() = supportFragmentManager.findFragmentById(android.R.id.content)

    /**
     * Both fields get the same value so that the match check between them passes. The click comes
     * last so the submit sees both values.
     */
    private fun RemindPasswordActivity.setPassword(password: String) = (screen() as ResetPasswordFragment).binding.run {
        inputViewChangePassword.editTextInput.setText(password)
        inputViewChangeRePassword.editTextInput.setText(password)
        submitButton.performClick()
    }

    @Test
    fun anUnknownEmailShowsTheError() {
        val form = (open().screen() as RemindPasswordFragment).binding.inputViewForgetEmail
        form.editTextInput.setText("nobody@example.com")
        // There is no click here: the error comes from typing alone, and the wait covers the
        // asynchronous check.
        awaitUntil { form.textInputLayout.error != null }
        assertEquals("No account has this e-mail", form.textInputLayout.error.toString())
    }

    @Test
    fun aKnownEmailGetsTheCodeWhichSetsTheNewPassword() {
        val activity = open()
        (activity.screen() as RemindPasswordFragment).binding.run {
            inputViewForgetEmail.editTextInput.setText("gamer7@example.com")
            buttonSend.performClick()
        }
        awaitUntil { activity.screen() is SendVerificationFragment }
        // The server records the code it issued for the address, so a non-null value proves the
        // send request reached it.
        val first = backend.server.resetCode("gamer7@example.com")
        assertNotNull(first)
        // The code step names the address typed, and "send again" sends a new code to it.
        (activity.screen() as SendVerificationFragment).binding.run {
            assertTrue(descriptionText.text.contains("gamer7@example.com"))
            resendButton.performClick()
        }
        // The new code (the old one lapses just before it is made).
        var code: String? = null
        awaitUntil { code = backend.server.resetCode("gamer7@example.com"); code != null && code != first }

        // A second activity is opened with the new code, on the reset step.
        val reset = open(code)
        reset.setPassword("NewSecret7!")
        awaitUntil { reset.isFinishing }
        // A non-null login means the new password now works on the server.
        assertNotNull(backend.server.login("gamer7", "NewSecret7!"))
        // A successful reset goes on to OnboardingActivity.
        assertEquals("com.ralralor.mec.account.presentation.onboarding.OnboardingActivity", shadowOf(reset).nextStartedActivity.component?.className)
    }

    @Test
    fun aWrongCodeShowsTheInvalidPasscodeMessage() {
        val reset = open("000000")
        reset.setPassword("NewSecret7!")
        // Even a rejected code finishes the reset screen.
        awaitUntil { reset.isFinishing }
        assertEquals("The code is not valid, ask for a new one", ShadowToast.getTextOfLatestToast())
        // The failed reset sends the user back to a fresh RemindPasswordActivity.
        assertTrue(shadowOf(reset).nextStartedActivity.component?.className == RemindPasswordActivity::class.java.name)
    }

    @Test
    fun aResetThatCannotReachTheServerSaysSo() {
        val reset = open("123456")
        // The server is stopped after the screen is up but before the submit, so only the reset
        // call fails.
        backend.server.stop()
        reset.setPassword("NewSecret7!")
        awaitUntil { ShadowToast.getTextOfLatestToast() == reset.getString(com.ralralor.mec.R.string.core_error_message_connection) }
        // A connection failure leaves the screen open, unlike both server answers above.
        assertFalse(reset.isFinishing)
    }
}
