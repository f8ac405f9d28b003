/*
 * Tests ChangeUsernameActivity, which checks a typed name against the server while the user types.
 * signIn stores the access and refresh tokens and the account id "7" in Session. open passes the
 * current username in the intent, and fragment reads the hosted fragment. One test saves a free
 * name and reads it back from the server's user record. The other types a taken name and expects a
 * field error and a disabled save button.
 */
package com.ralralor.mec.account.presentation.securitylogin.changeusername

import com.ralralor.core.model.Session
import com.ralralor.core.presentation.navigation.feature.ChangeUsername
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

/** A signed-in user picks a new username, checked live against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChangeUsernameTest {

    @get:Rule
    val backend = BackendRule()

    @Before
    fun signIn() {
        backend.server.setPassword("gamer7", "Secret777")
        val tokens = backend.server.login("gamer7", "Secret777")
        Session.holdToken(tokens[0])
        Session.holdRefreshToken(tokens[1])
        Session.holdIamAccountId("7")
    }

    private fun open(): ChangeUsernameActivity {
        val intent = ChangeUsername.instance.createIntent("gamer7")
        return Robolectric.buildActivity(ChangeUsernameActivity::class.java, intent).setup().get()
    }

    private val ChangeUsernameActivity.fragment
        get() = supportFragmentManager.findFragmentById(android.R.id.content) as ChangeUsernameFragment

    @Test
    fun aFreeNameIsSavedAndTheScreenCloses() {
        val activity = open()
        val binding = activity.fragment.binding
        binding.editTextUserName.editTextInput.setText("new.gamer")
        // Save is enabled only after the live check has answered, so the click waits for that.
        awaitUntil { binding.buttonSave.isEnabled }
        binding.buttonSave.performClick()
        awaitUntil { activity.isFinishing }
        // The record is looked up by e-mail rather than by the old username, which no longer
        // matches after the change.
        assertEquals("new.gamer", backend.server.user("gamer7@example.com")!!.get("username").asString)
    }

    @Test
    fun aTakenNameIsRefusedWhileTyping() {
        val binding = open().fragment.binding
        binding.editTextUserName.editTextInput.setText("player8")
        // The error appears without any click, from the check that runs when the text changes.
        awaitUntil { binding.editTextUserName.textInputLayout.error != null }
        assertEquals("This username is taken", binding.editTextUserName.textInputLayout.error.toString())
        assertFalse(binding.buttonSave.isEnabled)
    }
}
