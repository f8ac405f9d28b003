/*
 * Tests SettingsActivity without BackendRule: its list of entries, opening an entry, rebuilding
 * the view, and the language switch. tearDown stops Koin and puts Session.lang back to English
 * after each test. That matters because the language is shared state, the second test changes it,
 * and the change would otherwise carry into later tests.
 */
package com.ralralor.mec.account.presentation.settings

import android.widget.TextView
import com.ralralor.core.model.Session
import com.ralralor.core.model.SupportedLanguage
import com.ralralor.core.presentation.navigation.feature.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings from its feature: its entries, the language switch and an entry's screen. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * lazy builds the activity inside the test that first reads it.
     */
    private val activity by lazy { Robolectric.buildActivity(SettingsActivity::class.java, Settings.INSTANCE.newIntent()).setup().get() }

    /**
     * This is a getter, not a stored value, so it looks the fragment up each time it is read.
     */
    private val fragment get() = activity.supportFragmentManager.findFragmentById(android.R.id.content) as SettingsFragment

    @After
    fun tearDown() {
        stopKoin()
        Session.lang = SupportedLanguage.EN.locale
    }

    @Test
    fun listsItsEntriesAndOpensAbout() {
        val list = fragment.binding.settingsRV
        // The list is laid out by hand so the RecyclerView creates its rows.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val about = list.getChildAt(0) as TextView
        assertEquals("About", about.text.toString())
        about.performClick()
        assertEquals("com.ralralor.mec.account.presentation.about.AboutActivity",
            shadowOf(activity).nextStartedActivity.component?.className)
        // The item count is taken before the view is rebuilt, for the comparison below.
        val rows = list.adapter!!.itemCount
        // Its view made again, as on a return from the back stack: each row still once.
        val settings = fragment
        // Detach and then attach destroy and recreate the fragment's view while keeping the same
        // fragment, so anything the view callbacks add to the list runs again. Equal counts show
        // that no row was added twice.
        activity.supportFragmentManager.beginTransaction().detach(settings).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(settings).commitNow()
        assertEquals(rows, settings.binding.settingsRV.adapter!!.itemCount)
    }

    @Test
    fun theLanguageEntrySwitchesTheLanguageAndRestartsThroughTheSplash() {
        // The language is set to English first so that the click makes a real change.
        Session.lang = SupportedLanguage.EN.locale
        fragment.binding.arabicTV.performClick()
        assertEquals(SupportedLanguage.AR.locale, Session.lang)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.ralralor.mec.ui.SplashActivity", next.component?.className)
        // The extra defaults to false here, so true proves the restart set it.
        assertTrue(next.getBooleanExtra("is_lang_change", false))
    }
}
