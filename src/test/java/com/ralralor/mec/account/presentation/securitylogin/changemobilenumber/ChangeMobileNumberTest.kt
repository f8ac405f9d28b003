/*
 * Tests ChangeMobileNumberActivity for a signed-in user. signIn sets a password and stores the
 * token before each test, open passes the current number into the intent, and binding reads the
 * hosted fragment's view binding. One test saves a number and reads it back from the server's user
 * record. The other two check that the submit button stays disabled for a number that is too
 * short, whether it is typed fresh or replaces a valid one.
 */
package com.ralralor.mec.account.presentation.securitylogin.changemobilenumber

import com.ralralor.core.model.Session
import com.ralralor.core.presentation.navigation.feature.ChangeMobileNumber
import com.ralralor.mec.BackendRule
import com.ralralor.mec.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A signed-in user gives a new mobile number, saved on the account by the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChangeMobileNumberTest {

    @get:Rule
    val backend = BackendRule()

    @Before
    fun signIn() {
        backend.server.setPassword("gamer7", "Secret777")
        Session.holdToken(backend.server.login("gamer7", "Secret777")[0])
    }

    private fun open(): ChangeMobileNumberActivity =
        Robolectric.buildActivity(ChangeMobileNumberActivity::class.java, ChangeMobileNumber.createIntent("966 50 1234567")).setup().get()

    private val ChangeMobileNumberActivity.binding
        get() = (supportFragmentManager.findFragmentById(android.R.id.content) as ChangeMobileNumberFragment).binding

    @Test
    fun aNewNumberIsSavedOnTheAccount() {
        val activity = open()
        assertEquals("966 50 1234567", activity.binding.titleText.text.toString())
        activity.binding.editTextMobileNumber.editTextInput.setText("501112233")
        // The button is enabled asynchronously after the text changes, hence the wait.
        awaitUntil { activity.binding.submitButton.isEnabled }
        activity.binding.submitButton.performClick()
        awaitUntil { activity.isFinishing }
        // Spaces are stripped before the comparison, so the spacing of the stored number does not
        // matter. The expected value is the first three digits of the opening number followed by
        // the nine typed digits.
        assertEquals("966501112233", backend.server.user("gamer7")!!.get("mobile").asString.replace(" ", ""))
    }

    @Test
    fun aTooShortNumberCannotBeSent() {
        val activity = open()
        activity.binding.editTextMobileNumber.editTextInput.setText("5011")
        // Idling the main looper lets any pending validation run, so the disabled state read next
        // is settled.
        ShadowLooper.idleMainLooper()
        assertFalse(activity.binding.submitButton.isEnabled)
    }

    @Test
    fun aValidNumberCutTooShortCannotBeSent() {
        val activity = open()
        activity.binding.editTextMobileNumber.editTextInput.setText("501112233")
        awaitUntil { activity.binding.submitButton.isEnabled }
        // Shortening the number after the button was enabled checks that it is turned off again,
        // not merely never turned on.
        activity.binding.editTextMobileNumber.editTextInput.setText("5011")
        ShadowLooper.idleMainLooper()
        assertFalse(activity.binding.submitButton.isEnabled)
    }
}
