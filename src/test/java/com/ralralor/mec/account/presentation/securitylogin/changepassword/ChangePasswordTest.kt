/*
 * Tests ChangePasswordActivity for a user whose access and refresh tokens are both held in
 * Session. change opens the screen, fills the current, new and retyped passwords, clicks the
 * button and returns the activity so each test can wait on the outcome. The success case checks on
 * the server that only the new password logs in. The failure case checks that the server's message
 * reaches a toast and that the screen stays open.
 */
package com.ralralor.mec.account.presentation.securitylogin.changepassword

import com.ralralor.core.model.Session
import com.ralralor.core.presentation.navigation.feature.ChangePassword
import com.ralralor.mec.BackendRule
import com.ralralor.mec.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** A signed-in user changes the password, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {

    @get:Rule
    val backend = BackendRule()

    @Before
    fun signIn() {
        // The form asks the current password to meet the password rules too.
        backend.server.setPassword("gamer7", "Secret777")
        // Index 0 is the access token and index 1 is the refresh token.
        val tokens = backend.server.login("gamer7", "Secret777")
        Session.holdToken(tokens[0])
        Session.holdRefreshToken(tokens[1])
    }

    private fun change(current: String): ChangePasswordActivity {
        // The activity is built after signIn, so it starts with a session.
        val activity = Robolectric.buildActivity(ChangePasswordActivity::class.java, ChangePassword.instance.createIntent()).setup().get()
        (activity.supportFragmentManager.findFragmentById(android.R.id.content) as ChangePasswordFragment).binding.run {
            editTextCurrentPassword.editTextInput.setText(current)
            editTextNewPassword.editTextInput.setText("NewSecret7!")
            editTextRetypePassword.editTextInput.setText("NewSecret7!")
            // The click comes last so validation sees all three fields filled.
            buttonChangePassword.performClick()
        }
        return activity
    }

    @Test
    fun theRightCurrentPasswordChangesItAndClosesTheScreen() {
        val activity = change("Secret777")
        awaitUntil { activity.isFinishing }
        assertNotNull(backend.server.login("gamer7", "NewSecret7!"))
        // login returns null for a rejected password, which proves the old password was replaced.
        assertNull(backend.server.login("gamer7", "Secret777"))
    }

    @Test
    fun aWrongCurrentPasswordShowsTheServersErrorAndStays() {
        val activity = change("Wrong7777")
        // The test waits for any toast before reading one, since the reply arrives asynchronously.
        awaitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The current password is not right", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }
}
