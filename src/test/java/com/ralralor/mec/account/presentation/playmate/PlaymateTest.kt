/*
 * Checks the Playmate hub for gamer7, who has no linked games. The connected-games page shows its
 * empty view. A tap on the fifth platform tab moves the pager to that page, and the requests menu
 * item starts the request-history activity. The hub creates its pages as child fragments
 * asynchronously, so the test waits for them before looking one up.
 */
package com.ralralor.mec.account.presentation.playmate

import android.view.View
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.navigation.feature.Playmate
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.host
import com.ralralor.mec.social.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** The Playmate hub (feature.Playmate): the linked-games tab empty for a user with none, a platform picked, the requests opened. */
@RunWith(RobolectricTestRunner::class)
class PlaymateTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun showsNoLinkedGamesPicksAPlatformAndOpensTheRequests() {
        backend.server.signIn("gamer7", "secret7", 7)
        Session.holdIamAccountId("7")
        val hub = host(Playmate.createFragment() as PlaymateFragment)
        awaitUntil { hub.childFragmentManager.fragments.any { it is PlaymatePageFragment } }

        val linkedTab = hub.childFragmentManager.fragments.filterIsInstance<PlaymatePageFragment>().first { it.selectedPlatform?.platformName == "connected_games" }
        awaitUntil { linkedTab.binding.layoutEmptyContainer.layoutEmpty.visibility == View.VISIBLE }

        val tabs = hub.binding.platforms
        // The tab strip is laid out wide enough for its tabs to become child views; index 4 is
        // both the tab clicked and the pager page expected.
        tabs.measure(0, 0); tabs.layout(0, 0, 2000, 200)
        tabs.getChildAt(4).performClick()
        assertEquals(4, hub.binding.pager.currentItem)

        hub.onOptionsItemSelected(RoboMenuItem(R.id.requests))
        assertEquals("com.ralralor.mec.account.presentation.playmate.PlaymateRequestHistoryActivity",
            shadowOf(hub.requireActivity()).nextStartedActivity.component!!.className)
    }
}
