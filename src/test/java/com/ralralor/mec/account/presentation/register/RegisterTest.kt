/*
 * Runs sign-up under Robolectric against the backend rule's server. RegisterActivity is reached
 * either from a guest's More tab or from the onboarding login sheet, and is always built from the
 * intent the previous screen started. The tests cover four cases. A new account is logged in,
 * uploads an avatar and goes to the dashboard. A taken address offers to switch to login, carrying
 * the address over. A password is refused before any request is sent. Social sign-ins log nobody
 * in.
 */
package com.ralralor.mec.account.presentation.register

import android.net.Uri
import android.os.Looper
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.navigation.feature.Dashboard
import com.ralralor.core.presentation.navigation.feature.Onboarding
import com.ralralor.core.presentation.view.bottomsheet.PhotoBottomSheetDialogFragment
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.account.presentation.more.MoreFragment
import com.ralralor.mec.dashboard.presentation.dashboard.DashboardActivity
import com.ralralor.mec.account.presentation.guest.GoogleTokenShadow
import com.ralralor.mec.account.presentation.guest.pickGoogleAccountAndSeeItRefused
import com.ralralor.mec.account.presentation.guest.GuestBottomSheetFragment
import com.ralralor.mec.account.presentation.onboarding.OnboardingActivity
import com.ralralor.mec.account.presentation.onboarding.OnboardingFragment
import com.ralralor.mec.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
import java.io.File

/** Sign-up, opened from the login sheet, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RegisterTest {

    @get:Rule
    val backend = BackendRule()

    /** A guest's More tab: its second row opens sign-up. */
    private fun openFromMore(): RegisterActivity {
        // Tab id 4 opens the dashboard on the More tab, whose fragment is then read from the main
        // frame.
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, Dashboard.createIntent(tabId = "4")).setup().get()
        (dashboard.supportFragmentManager.findFragmentById(R.id.frameLayoutMain) as MoreFragment).binding.layoutMenu.rowTwo.performClick()
        val intent = shadowOf(dashboard).nextStartedActivity
        assertEquals(RegisterActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(RegisterActivity::class.java, intent).setup().get()
    }

    /** The login sheet's "register" opens sign-up. */
    private fun openFromLoginSheet(): RegisterActivity {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, Onboarding.instance.createIntent()).setup().get()
        (onboarding.supportFragmentManager.findFragmentById(android.R.id.content) as OnboardingFragment).binding.loginButton.performClick()
        // The login sheet is added through a fragment transaction, so the main looper is run idle
        // before the sheet is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = onboarding.supportFragmentManager.findFragmentByTag("guest-modal-dialog") as GuestBottomSheetFragment
        sheet.binding.textViewGuestRegister.performClick()
        val intent = shadowOf(onboarding).nextStartedActivity
        assertEquals(RegisterActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(RegisterActivity::class.java, intent).setup().get()
    }

    /**
     * Looks up the form in the content container on each call rather than caching its binding.
     */
    private fun RegisterActivity.form() = (supportFragmentManager.findFragmentById(android.R.id.content) as RegisterNewFragment).binding

    /** Types both fields, then goes back to the e-mail, which checks it against the backend. */
    private fun RegisterActivity.fillIn(email: String, password: String) = form().run {
        // The password field takes focus first, so that moving focus back at the end is a real
        // focus change for the e-mail field, which triggers its check.
        inputViewPassword.editTextInput.requestFocus()
        inputViewEmail.editTextInput.setText(email)
        inputViewPassword.editTextInput.setText(password)
        inputViewEmail.editTextInput.requestFocus()
    }

    @Test
    fun aNewAccountIsCreatedGetsItsAvatarAndGoesHome() {
        val activity = openFromLoginSheet()
        activity.fillIn("newgamer@example.com", "Secret123")
        // The button stays disabled while the form is not ready, so a click before this wait could
        // do nothing.
        awaitUntil { activity.form().buttonRegister.isEnabled }
        activity.form().buttonRegister.performClick()
        awaitUntil { activity.supportFragmentManager.findFragmentById(android.R.id.content) is PhotoUploadFragment }
        assertTrue(Session.isLoggedIn())
        // login returns null for credentials the server does not know, as the password test relies
        // on, so a non-null value proves the account was stored.
        assertNotNull(backend.server.login("newgamer@example.com", "Secret123"))

        val upload = activity.supportFragmentManager.findFragmentById(android.R.id.content) as PhotoUploadFragment
        upload.binding.buttonUpload.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = upload.childFragmentManager.findFragmentByTag("PhotoBottomSheetDialog") as PhotoBottomSheetDialogFragment
        // The picker is handed a temporary file with a few bytes written to it, so the upload has
        // real content to send.
        val picture = File.createTempFile("avatar", ".png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        picker.onImageSelected(Uri.fromFile(picture))
        // The button's text turning to Continue marks the upload as finished; the server then
        // holds an avatar for the new address.
        awaitUntil { upload.binding.buttonUpload.text == "Continue" }
        assertNotNull(backend.server.avatar("newgamer@example.com"))

        upload.binding.buttonUpload.performClick()
        assertEquals("com.ralralor.mec.dashboard.presentation.dashboard.DashboardActivity", shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aTakenEmailOffersToLogInInstead() {
        val activity = openFromMore()
        activity.fillIn("gamer7@example.com", "Secret123")
        // A taken address is reported by a bottom sheet in the form fragment's child manager, not
        // the activity's own manager.
        awaitUntil { activity.supportFragmentManager.findFragmentById(android.R.id.content)!!.childFragmentManager.findFragmentByTag("RegisterBottomSheetDialog") != null }
        val sheet = activity.supportFragmentManager.findFragmentById(android.R.id.content)!!.childFragmentManager
            .findFragmentByTag("RegisterBottomSheetDialog") as SwitchAccountBottomSheetDialogFragment
        // The sheet's description starts with the taken address followed by a space.
        assertTrue(sheet.binding.textViewDescription.text.startsWith("gamer7@example.com "))
        sheet.binding.buttonSwitchAccount.performClick()
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, login.component?.className)
        // Onboarding opens its login sheet with the e-mail filled in.
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, login).setup().get()
        // Onboarding shows its login sheet after it is created, so the looper is idled before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle()
        val loginSheet = onboarding.supportFragmentManager.findFragmentByTag("guest-modal-dialog") as GuestBottomSheetFragment
        assertEquals("gamer7@example.com", loginSheet.binding.inputViewEmailOrUserName.input)
    }

    @Test
    fun aPasswordWithoutADigitCannotBeSent() {
        val activity = openFromLoginSheet()
        activity.fillIn("another@example.com", "onlyletters")
        // The password error only appears once the check runs on the focus change made by fillIn.
        awaitUntil { activity.form().inputViewPassword.textInputLayout.error != null }
        assertEquals("At least 8 characters, with a letter and a digit", activity.form().inputViewPassword.textInputLayout.error.toString())
        assertFalse(activity.form().buttonRegister.isEnabled)
        // A null login shows that no account was created with these details.
        assertNull(backend.server.login("another@example.com", "onlyletters"))
    }

    /** No Facebook app here: Facebook cancels at once; Google's own sign-in screen is asked for, and the account picked there is refused by the stand-in. */
    @Test
    @Config(shadows = [GoogleTokenShadow::class], instrumentedPackages = ["com.google.android.gms.auth"])
    fun facebookAndGoogleSignNobodyIn() {
        val activity = openFromLoginSheet()
        activity.form().buttonFacebook.performClick()
        // With no Facebook app installed, the attempt ends at once with the cancel toast.
        assertEquals("Facebook login cancelled", ShadowToast.getTextOfLatestToast())
        activity.form().buttonGoogle.performClick()
        // The shared helper carries on from the Google button and checks, on this activity, that
        // the picked account is refused.
        pickGoogleAccountAndSeeItRefused(activity, 48)
    }
}
