/*
 * Before each test, gamer7 is given a password and signed in, so the profile editor opened through
 * the EditProfile feature intent loads that user's data. openForm waits for the tab host's first
 * page (tag "f0") and then for the loaded first name, so every test starts from a filled form.
 * Each test then reads back what the BackendRule server stored, the toast shown for a refused
 * birthday, or the state of the save button.
 */
package com.ralralor.mec.account.presentation.editProfile

import com.ralralor.core.model.Session
import com.ralralor.core.presentation.navigation.feature.EditProfile
import com.ralralor.mec.BackendRule
import com.ralralor.mec.awaitUntil
import databinding.FragmentProfileBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Edit profile, as More's profile header opens it: the form shows the stand-in's profile and saves it. */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest {

    @get:Rule
    val backend = BackendRule()

    @Before
    fun signIn() {
        // The password must be set before login can succeed, and login's element 0 is the token
        // the Session holds for the app's requests.
        backend.server.setPassword("gamer7", "Secret777")
        Session.holdToken(backend.server.login("gamer7", "Secret777")[0])
    }

    private fun openForm(): FragmentProfileBinding {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, EditProfile.instance.createIntent()).setup().get()
        val tabs = activity.supportFragmentManager.findFragmentById(android.R.id.content) as EditProfileFragment
        // The first page is attached to the child fragment manager some time after setup, so its
        // lookup is awaited before it is cast.
        awaitUntil { tabs.childFragmentManager.findFragmentByTag("f0") != null }
        val form = (tabs.childFragmentManager.findFragmentByTag("f0") as ProfileFragment).binding
        awaitUntil { form.inputViewFirstName.input == "Sami" }
        return form
    }

    @Test
    fun theNameBirthdayAndGenderAreSaved() {
        val form = openForm()
        form.inputViewLastName.editTextInput.setText("Nasser")
        // The value is entered day-month-year, so 05-03-2000 is stored as 2000-03-05, as the
        // assertion further down checks.
        form.inputViewBirthday.setValue("05-03-2000")
        form.radioButtonFemale.performClick()
        form.buttonSave.performClick()
        // The user record gains a gender only once the save has reached the server, so waiting for
        // it covers the whole request.
        awaitUntil { backend.server.user("gamer7")!!.has("gender") }
        val user = backend.server.user("gamer7")!!
        assertEquals("Nasser", user.get("lastname").asString)
        assertEquals("2000-03-05", user.get("birthday").asString)
        assertEquals("f", user.get("gender").asString)
    }

    /** A user with no birthday (every one sign-up makes) saves their names; a birthday the stand-in refuses reads as a sentence. */
    @Test
    fun aProfileWithNoBirthdayIsSavedAndARefusedBirthdayIsToldInWords() {
        val form = openForm()
        form.inputViewLastName.editTextInput.setText("Karim")
        form.buttonSave.performClick()
        awaitUntil { backend.server.user("gamer7")!!.get("lastname").asString == "Karim" }
        assertFalse(backend.server.user("gamer7")!!.has("birthday"))
        form.inputViewBirthday.setValue("someday")
        form.buttonSave.performClick()
        awaitUntil { ShadowToast.getTextOfLatestToast() == "Please enter your birthday as a date" }
    }

    @Test
    fun anEmptyFirstNameCannotBeSaved() {
        val form = openForm()
        form.inputViewFirstName.editTextInput.setText("")
        // Idling the main looper runs the UI update that the cleared text posts, so the button's
        // state is checked after it has changed.
        ShadowLooper.idleMainLooper()
        assertFalse(form.buttonSave.isEnabled)
    }
}
