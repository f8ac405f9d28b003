/*
 * Drives the match-history flow end to end under Robolectric. gamer7 signs in against the backend
 * rule's server. The Playmate hub's requests item starts the request-history activity, and its
 * pager is turned to the second page. The test waits for the one past match, opens its rating
 * screen and answers both survey questions. It then checks that the server recorded both answer
 * ids and that the share screen starts the new-post activity. Each check waits with awaitUntil,
 * because the screens load their data asynchronously.
 */
package com.ralralor.mec.account.presentation.playmate

import android.view.View
import android.widget.TextView
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.navigation.feature.Playmate
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.host
import com.ralralor.mec.social.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** The match history (job 64), the requests screen's second tab: a past match rated, then the results shared. */
@RunWith(RobolectricTestRunner::class)
class PlaymateMatchHistoryTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun aMatchIsRatedAndItsResultsShared() {
        backend.server.signIn("gamer7", "secret7", 7)
        Session.holdIamAccountId("7")
        val hub = host(Playmate.createFragment() as PlaymateFragment)
        hub.onOptionsItemSelected(RoboMenuItem(R.id.requests))
        // Under Robolectric the hub only records the intent it starts, so the history activity is
        // built from that same intent to receive whatever extras the hub put in.
        val activity = Robolectric.buildActivity(PlaymateRequestHistoryActivity::class.java, shadowOf(hub.requireActivity()).nextStartedActivity).setup().get()
        val screen = activity.currentFragment() as PlaymateRequestHistoryFragment
        screen.binding.viewPager.currentItem = 1

        // gamer7 matched steam9 in Valorant (seeded): the row offers a rating.
        val history = screen.childFragmentManager.fragments.filterIsInstance<PlaymateMatchHistoryFragment>().first()
        val list = history.binding.recyclerViewPastMatches
        awaitUntil { list.adapter?.itemCount == 1 }
        // Measuring and laying out the list creates its row views; without this, getChildAt(0)
        // would have no row to read or click.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals("steam9", list.getChildAt(0).findViewById<TextView>(R.id.matchPlaymateName).text.toString())
        list.getChildAt(0).findViewById<View>(R.id.matchRate).performClick()

        awaitUntil { activity.currentFragment() is PlaymateRateMatchFragment }
        val rate = (activity.currentFragment() as PlaymateRateMatchFragment).binding
        // Waiting for the first option's text ensures the survey questions are on screen before an
        // answer is clicked.
        awaitUntil { rate.matchWonFirstOption.text.isNotEmpty() }
        rate.matchWonFirstOption.performClick()
        // One question answered: submit is not offered yet.
        assertFalse(rate.submitButton.isEnabled)
        rate.recommendFirstOption.performClick()
        rate.submitButton.performClick()

        awaitUntil { activity.currentFragment() is ShareMatchResultsFragment }
        // Request 2 holds the rated match; the list is compared in order, so the won answer must
        // come before the recommend answer.
        assertEquals(listOf("won", "yes"), backend.server.playmateRequest(2).getAsJsonArray("surveyAnswers").map { it.asJsonObject.get("answerId").asString })
        (activity.currentFragment() as ShareMatchResultsFragment).binding.onShareClick.performClick()
        assertEquals("com.ralralor.mec.social.presentation.post.create.SocialNewPostActivity",
            shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
