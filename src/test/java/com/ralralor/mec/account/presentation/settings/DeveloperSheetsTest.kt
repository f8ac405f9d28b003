/*
 * Tests the two developer sheets that open from rows of SettingsActivity's list. sheetOfRow lays
 * the list out, taps the row whose text equals the title, idles the main looper so the dialog
 * fragment is added, and returns the single fragment of the requested type. After a choice, each
 * test reads the stored value back through Flavor and appPreferences. It then checks that the next
 * started activity is the splash with the new-task and clear-task flags set, which start it on a
 * new task and clear the old one.
 */
package com.ralralor.mec.account.presentation.settings

import android.content.Intent
import android.widget.TextView
import com.ralralor.core.model.Flavor
import com.ralralor.core.presentation.navigation.feature.Settings
import com.ralralor.mec.BackendRule
import com.ralralor.mec.di.apiBaseUrl
import com.ralralor.mec.di.appPreferences
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit

/** The developer sheets, from their rows of the settings list: the choice is stored and the app restarts through the splash. */
@RunWith(RobolectricTestRunner::class)
class DeveloperSheetsTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * lazy defers building the activity until its first use inside a test, after BackendRule has
     * started.
     */
    private val activity by lazy { Robolectric.buildActivity(SettingsActivity::class.java, Settings.INSTANCE.newIntent()).setup().get() }

    /** The settings row titled [title] is tapped: the sheet it shows over the screen. */
    private inline fun <reified T : androidx.fragment.app.Fragment> sheetOfRow(title: String): T {
        val list = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as SettingsFragment).binding.settingsRV
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.single { it.text.toString() == title }.performClick()
        ShadowLooper.idleMainLooper()
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    private fun assertRestartedThroughTheSplash() {
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.ralralor.mec.ui.SplashActivity", next.component?.className)
        // Masking with both flags checks that they are set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    @Test
    fun aChosenFlavorIsStored() {
        val sheet = sheetOfRow<FlavorSelectionBottomSheetDialogFragment>("Environment (developer)")
        val list = sheet.binding.flavorsRV
        // The sheet's list is laid out so it has children, and index 1 is its second entry.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        (list.getChildAt(1) as TextView).run {
            assertEquals("Staging", text.toString())
            performClick()
        }
        assertEquals(Flavor.STAGING, Flavor.getSelectedFlavor(appPreferences(activity)))
        assertRestartedThroughTheSplash()
    }

    @Test
    fun aCustomEndpointIsStoredAndTheAppUsesIt() {
        val sheet = sheetOfRow<CustomApiEndpointBottomSheetDialogFragment>("API address (developer)")
        // The field starts with the base URL in use, which here is the BackendRule server's
        // address.
        assertEquals(backend.server.baseUrl(), sheet.binding.inputUri.text.toString())
        sheet.binding.inputUri.setText("http://127.0.0.1:9/api/v1/")
        sheet.binding.setCustomBaseUrlBT.performClick()
        assertEquals("http://127.0.0.1:9/api/v1/", Flavor.getCustomApiEndpoint(appPreferences(activity)))
        assertRestartedThroughTheSplash()
        // The Retrofit that Koin hands out now uses the stored address.
        assertEquals("http://127.0.0.1:9/api/v1/", GlobalContext.get().get<Retrofit>().baseUrl().toString())
    }

    @Test
    fun anEndpointThatIsNoBaseAddressIsPassedOver() {
        // This value has no trailing slash, and Retrofit requires a base URL to end in one.
        // apiBaseUrl passes the value over and keeps the server's address, as the next line
        // checks.
        Flavor.setCustomApiEndpoint(appPreferences(activity), "http://127.0.0.1:9/api")
        assertEquals(backend.server.baseUrl(), apiBaseUrl(activity))
    }
}
