package com.ralralor.mec.account.presentation.login.externalauths

import android.view.View
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** An account that came from a provider without an e-mail: the splash asks for one, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ExternalAuthCredentialProviderTest {

    @get:Rule
    val backend = BackendRule()

    /** Signed in as the Steam user without e-mail, the splash's handshake is refused and opens the e-mail step. */
    private fun start(): Pair<SplashActivity, ExternalAuthCredentialProviderFragment> {
        val tokens = backend.server.session("steam9")
        Session.holdToken(tokens[0])
        Session.holdRefreshToken(tokens[1])
        Session.holdUser(User(isLoggedIn = true))
        Session.holdIamAccountId("9")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        awaitUntil { splash.supportFragmentManager.findFragmentById(R.id.container) is ExternalAuthCredentialProviderFragment }
        return splash to splash.supportFragmentManager.findFragmentById(R.id.container) as ExternalAuthCredentialProviderFragment
    }

    /** Types the e-mail; leaving the field and coming back checks it against the backend. */
    private fun ExternalAuthCredentialProviderFragment.enter(email: String) = binding.inputViewEmail.editTextInput.run {
        setText(email)
        clearFocus()
        requestFocus()
    }

    @Test
    fun aNewEmailIsSavedAndGoesHome() {
        val (splash, step) = start()
        step.enter("omar@example.com")
        awaitUntil { step.binding.continueButton.isEnabled }
        step.binding.continueButton.performClick()
        awaitUntil { splash.isFinishing }
        assertEquals("omar@example.com", Session.provideUserData()?.email)
        assertEquals("com.ralralor.mec.dashboard.presentation.dashboard.DashboardActivity", shadowOf(splash).nextStartedActivity.component?.className)
    }

    @Test
    fun anEmailOfAnotherAccountCannotBeGiven() {
        val (_, step) = start()
        step.enter("gamer7@example.com")
        // Once the backend's answer is in, continue stays off (a free e-mail turns it on). The field's error is not
        // read: a local answer can come before the field's own focus check, which clears it again.
        awaitUntil { step.binding.progressBar.visibility != View.VISIBLE }
        assertFalse(step.binding.continueButton.isEnabled)
    }

    @Test
    fun anEmailTakenMeanwhileLeadsToTheEmailLogin() {
        val (splash, step) = start()
        step.enter("late@example.com")
        awaitUntil { step.binding.continueButton.isEnabled }
        (URL(backend.server.baseUrl() + "iam/register").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            outputStream.write("""{"email":"late@example.com","password":"Secret123","password_confirmation":"Secret123"}""".toByteArray())
            assertEquals(200, responseCode)
        }
        step.binding.continueButton.performClick()
        awaitUntil { splash.isFinishing }
        assertEquals("com.ralralor.mec.account.presentation.onboarding.OnboardingActivity", shadowOf(splash).nextStartedActivity.component?.className)
    }
}
