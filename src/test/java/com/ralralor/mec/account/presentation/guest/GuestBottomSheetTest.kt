/*
 * openSheet starts onboarding, taps its login button and idles the main looper, so the sheet is
 * attached under the tag "guest-modal-dialog". logIn fills the email-or-username and password
 * fields and presses login. The tests cover a password login that finishes onboarding and starts
 * the dashboard, a wrong password that leaves the session signed out, and the guest button. They
 * also cover Google sign-in from the sheet, both on onboarding and over the dashboard, where
 * pickGoogleAccountAndSeeItRefused answers Google's screen and checks the refusal.
 */
package com.ralralor.mec.account.presentation.guest

import android.os.Looper
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.navigation.feature.Dashboard
import com.ralralor.core.presentation.navigation.feature.Onboarding
import com.ralralor.mec.BackendRule
import com.ralralor.mec.account.presentation.onboarding.OnboardingActivity
import com.ralralor.mec.account.presentation.onboarding.OnboardingFragment
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.dashboard.presentation.dashboard.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The login sheet, opened from onboarding's "login" (or over the dashboard), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class GuestBottomSheetTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Held as a class name string and compared with the component of the started intent.
     */
    private val dashboard = "com.ralralor.mec.dashboard.presentation.dashboard.DashboardActivity"
    /**
     * Set by openSheet and read afterwards for the shadow checks, so openSheet has to run before
     * these are read in each test.
     */
    private lateinit var activity: OnboardingActivity

    private fun openSheet(): GuestBottomSheetFragment {
        activity = Robolectric.buildActivity(OnboardingActivity::class.java, Onboarding.instance.createIntent()).setup().get()
        val onboarding = activity.supportFragmentManager.findFragmentById(android.R.id.content) as OnboardingFragment
        onboarding.binding.loginButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag("guest-modal-dialog") as GuestBottomSheetFragment
    }

    private fun GuestBottomSheetFragment.logIn(user: String, password: String) {
        binding.inputViewEmailOrUserName.editTextInput.setText(user)
        binding.inputViewPassword.editTextInput.setText(password)
        binding.buttonLogin.performClick()
    }

    @Test
    fun theRightPasswordLogsInAndGoesHome() {
        val sheet = openSheet()
        // The login is given the email, while the wrong-password test below uses the bare
        // username, so both forms reach the same account.
        sheet.logIn("gamer7@example.com", "secret7")
        awaitUntil { activity.isFinishing }
        assertTrue(Session.isLoggedIn())
        // The account id, as the splash takes it: the profile's games and messages rest on it.
        assertEquals("7", Session.provideIamAccountId())
        assertEquals("Logged in", ShadowToast.getTextOfLatestToast())
        assertEquals(dashboard, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndStaysSignedOut() {
        val sheet = openSheet()
        sheet.logIn("gamer7", "wrong")
        awaitUntil { sheet.binding.inputViewPassword.textInputLayout.error != null }
        assertEquals("Wrong username or password", sheet.binding.inputViewPassword.textInputLayout.error.toString())
        assertFalse(Session.isLoggedIn())
        // Nothing is started on failure, so the shadow's list of started intents is empty.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun guestGoesToTheDashboard() {
        openSheet().binding.buttonGuest.performClick()
        // The intent is read straight after the click, with no wait, so the guest path starts the
        // dashboard within the click itself.
        assertEquals(dashboard, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** The account picked on Google's screen reaches the sheet, whose token the stand-in refuses: the user is told. */
    @Test
    @Config(shadows = [GoogleTokenShadow::class], instrumentedPackages = ["com.google.android.gms.auth"])
    fun aGoogleAccountPickedIsRefusedByTheBackend() {
        openSheet().binding.imageButtonGoogle.performClick()
        // 47 is the request code expected on the Google screen's start, and it is checked against
        // the request that was actually started.
        pickGoogleAccountAndSeeItRefused(activity, 47)
    }

    /** Over the dashboard (a guest's way to the game hub) the sheet gets Google's result from the dashboard, which hands it on. */
    @Test
    @Config(shadows = [GoogleTokenShadow::class], instrumentedPackages = ["com.google.android.gms.auth"])
    fun aGoogleAccountPickedOnTheSheetOverTheDashboardIsRefusedThere() {
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, Dashboard.createIntent()).setup().get()
        // requireAuth with null shows the login sheet over the dashboard, and idling commits it so
        // it can be found by tag.
        dashboard.router.requireAuth(null)
        shadowOf(Looper.getMainLooper()).idle()
        (dashboard.supportFragmentManager.findFragmentByTag("guest-modal-dialog") as GuestBottomSheetFragment).binding.imageButtonGoogle.performClick()
        // The same code 47 is expected here, with the dashboard as the activity that starts
        // Google's screen and receives its result.
        pickGoogleAccountAndSeeItRefused(dashboard, 47)
    }
}
