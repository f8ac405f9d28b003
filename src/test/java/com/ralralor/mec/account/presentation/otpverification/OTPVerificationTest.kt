/*
 * Signs in, then opens phone verification from its Feature with an e-mail and true. The first
 * screen takes a local mobile number and asks the server for an SMS code. The server records that
 * code under the full international number, and the test reads it back. A wrong code must show an
 * error and keep the screen open. The right code must finish it and start the dashboard with
 * show-survey set.
 */
package com.ralralor.mec.account.presentation.otpverification

import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.core.presentation.navigation.feature.OTPVerification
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

/** A phone number confirmed by a code sent by SMS, opened by its Feature, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OTPVerificationTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * The screen changes by replacing the fragment in android.R.id.content, so this reads
     * whichever step is current.
     */
    private fun OTPVerificationActivity.screen() = supportFragmentManager.findFragmentById(android.R.id.content)

    @Test
    fun aWrongCodeShowsTheErrorAndTheRightOneOpensTheDashboardWithTheSurvey() {
        // Only the token pair and a logged-in User are placed in the session; no password is set
        // on the server first.
        backend.server.login("gamer7", "secret7").let {
            Session.holdToken(it[0])
            Session.holdRefreshToken(it[1])
            Session.holdUser(User(isLoggedIn = true))
        }
        val activity = Robolectric.buildActivity(OTPVerificationActivity::class.java,
            OTPVerification.createIntent("gamer7@example.com", null, true)).setup().get()
        (activity.screen() as VerifyPhoneNumberFragment).binding.run {
            // Entered as the local "55 7654321", the number is stored on the server as
            // +966557654321, the key read back below.
            editTextMobileNumber.editTextInput.setText("55 7654321")
            assertTrue(buttonGetOTP.isEnabled)
            buttonGetOTP.performClick()
        }
        awaitUntil { activity.screen() is VerifyOTPCodeFragment }
        val sent = backend.server.otpCode("+966557654321")
        assertNotNull(sent)

        val code = (activity.screen() as VerifyOTPCodeFragment).binding
        // Makes a code that is surely wrong but still four digits: "0420" becomes 421, formatted
        // "0421", and "9999" wraps to "0000".
        code.inputViewOtp.editTextInput.setText(String.format("%04d", (sent!!.toInt() + 1) % 10_000))
        code.buttonVerify.performClick()
        // The error is set only after the server answers, so the test waits for it before reading
        // its text.
        awaitUntil { code.inputViewOtp.textInputLayout.error != null }
        assertEquals("The code is wrong", code.inputViewOtp.textInputLayout.error.toString())
        assertFalse(activity.isFinishing)

        code.inputViewOtp.editTextInput.setText(sent)
        code.buttonVerify.performClick()
        awaitUntil { activity.isFinishing }
        val home = shadowOf(activity).nextStartedActivity
        assertEquals("com.ralralor.mec.dashboard.presentation.dashboard.DashboardActivity", home.component?.className)
        // Verification ends at the dashboard with show-survey true.
        assertTrue(home.getBooleanExtra("show-survey", false))
    }
}
