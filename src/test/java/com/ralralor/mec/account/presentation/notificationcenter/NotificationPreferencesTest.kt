/*
 * Signs in, opens Settings and taps its "Notifications" row to reach
 * NotificationPreferencesActivity. The started intent is then used twice. The first screen ticks
 * e-mail and SMS, and a second, fresh screen built from the same intent must show those choices,
 * with push still off. That proves the toggles are persisted, not just held in the first view.
 */
package com.ralralor.mec.account.presentation.notificationcenter

import android.content.Intent
import android.widget.TextView
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.core.presentation.navigation.feature.Settings
import com.ralralor.mec.BackendRule
import com.ralralor.mec.account.presentation.settings.SettingsActivity
import com.ralralor.mec.account.presentation.settings.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings' notifications entry opens the preferences; the e-mail, push and SMS choices stay saved. */
@RunWith(RobolectricTestRunner::class)
class NotificationPreferencesTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Each call builds a new activity and fragment, so whatever the returned binding shows was
     * loaded again from saved state.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(NotificationPreferencesActivity::class.java, intent).setup().get()
        .let { (it.supportFragmentManager.findFragmentById(android.R.id.content) as NotificationPreferencesFragment).binding }

    @Test
    fun theSettingsEntryOpensThePreferencesAndTheTogglesAreSaved() {
        // A password is set on the server first, and login then returns the token pair, of which
        // only the access token is held.
        backend.server.setPassword("gamer7", "Secret777")
        Session.holdToken(backend.server.login("gamer7", "Secret777")[0])
        Session.holdUser(User(isLoggedIn = true))
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, Settings.INSTANCE.newIntent()).setup().get()
        val list = (settings.supportFragmentManager.findFragmentById(android.R.id.content) as SettingsFragment).binding.settingsRV
        // Robolectric lays nothing out on its own, so the RecyclerView is measured and laid out to
        // create the row views that are searched for the entry.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text.toString() == "Notifications" }.performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(NotificationPreferencesActivity::class.java.name, intent.component?.className)

        open(intent).run {
            assertFalse(emailCheckbox.isChecked)
            emailCheckbox.performClick()
            smsCheckbox.performClick()
        }
        // Expected state after the first screen: e-mail on (was off, clicked), SMS on (clicked),
        // push untouched and off.
        open(intent).run {
            assertTrue(emailCheckbox.isChecked)
            assertFalse(pushCheckbox.isChecked)
            assertTrue(smsCheckbox.isChecked)
        }
    }
}
