/*
 * Tests the sign-up survey opened through WeakNavigationController.openSurvey for a signed-in
 * account. openSurvey signs in, captures the intent a plain host starts, builds SurveyActivity
 * from it and waits until the pager has an adapter. page returns the child fragment at the pager's
 * current index, tick lays out that page's list and clicks the checkbox with the given label, and
 * next finds that page's next button. The tests check what the server stores for account 7: the
 * answers and followed channels after a full run, nothing after a skip, and a disabled next button
 * when an option is ticked twice.
 */
package com.ralralor.mec.account.presentation.survey

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.model.Session
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import navigation.WeakNavigationController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import java.lang.ref.WeakReference

/** The interest survey the dashboard opens after sign-up (openSurvey()), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SurveyTest {

    @get:Rule
    val backend = BackendRule()

    private lateinit var activity: SurveyActivity

    @Before
    fun openSurvey() {
        backend.server.setPassword("gamer7", "Secret777")
        Session.holdToken(backend.server.login("gamer7", "Secret777")[0])
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WeakNavigationController(WeakReference(host)).openSurvey()
        activity = Robolectric.buildActivity(SurveyActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Pages exist only once the adapter is set, so page would fail without this wait.
        awaitUntil { survey().binding.viewPagerSurvey.adapter != null }
    }

    private fun survey() = activity.supportFragmentManager.findFragmentById(android.R.id.content) as SurveyFragment

    /** The page on show. */
    private fun page(): Fragment {
        val pager = survey().binding.viewPagerSurvey
        // This waits until the child fragment manager holds a fragment at the current index, and
        // it takes child fragments to be in page order.
        awaitUntil { survey().childFragmentManager.fragments.size > pager.currentItem }
        return survey().childFragmentManager.fragments[pager.currentItem]
    }

    private fun tick(label: String) {
        val list = page().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        (0 until list.childCount).map { list.getChildAt(it) as CheckBox }.first { it.text == label }.performClick()
    }

    private fun next() = page().requireView().findViewById<Button>(R.id.buttonNext)

    @Test
    fun theAnswersAndTheFollowedChannelsAreSavedAndTheScreenCloses() {
        // Each next click moves the pager on, so the following tick acts on the next page.
        tick("PC"); next().performClick()
        tick("Sports"); next().performClick()
        tick("PlayStation gamers"); next().performClick()
        awaitUntil { activity.isFinishing }
        // The string form of the stored answers is compared exactly, so key order and quoting both
        // matter.
        assertEquals("""{"12":["7"],"13":["22"]}""", backend.server.surveyAnswers(7).toString())
        // The pick on the third page shows up as two followed channels.
        assertEquals(setOf("playstation", "ps-gamers"), backend.server.followedChannels(7))
    }

    @Test
    fun anOptionTickedAndUntickedLeavesTheQuestionUnanswered() {
        tick("PC")
        // A second tick clears the first one.
        tick("PC")
        assertFalse(next().isEnabled)
    }

    @Test
    fun skippingWithNoAnswersClosesWithoutSaving() {
        // Skip is driven through the page's own menu handler with a RoboMenuItem carrying the skip
        // id, as a toolbar tap would be.
        page().onOptionsItemSelected(RoboMenuItem(R.id.actionSkip))
        awaitUntil { activity.isFinishing }
        assertNull(backend.server.surveyAnswers(7))
        assertEquals(View.VISIBLE, survey().binding.linearLayoutSurvey.visibility)
    }
}
