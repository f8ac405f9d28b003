/*
 * Opens the search through SocialSearch's intent and checks its two result tabs, each a
 * SocialSearchDetailFragment child of the search fragment. A query typed into the search view
 * fills both tabs, and names lays a tab's list out and reads each row as a TextView. Tapping a
 * channel row starts the channel page, and clearing the query empties both lists.
 */
package com.ralralor.mec.social.presentation.channels.search

import android.widget.TextView
import com.ralralor.core.domain.model.social.SearchChannelType
import com.ralralor.core.presentation.navigation.feature.SocialSearch
import com.ralralor.mec.BackendRule
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.presentation.channels.detail.SocialChannelDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The social search, opened by Feature SocialSearch: users and channels found by name in their tabs; a channel found opens its page. */
@RunWith(RobolectricTestRunner::class)
class SocialSearchTest {

    @get:Rule
    val backend = BackendRule()

    private fun names(page: SocialSearchDetailFragment): List<String> {
        val list = page.binding.recyclerViewSearchDetails
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun aQueryListsMatchingGamersAndChannelsAChannelOpensAndAnEmptyQueryFindsNobody() {
        val intent = SocialSearch.createIntent(null, SearchChannelType.Social.name)
        val activity = Robolectric.buildActivity(SocialSearchActivity::class.java, intent).setup().get()
        val search = activity.currentFragment() as SocialSearchFragment
        // Both tab fragments must exist before they are sorted and destructured.
        awaitUntil { search.childFragmentManager.fragments.filterIsInstance<SocialSearchDetailFragment>().size == 2 }
        // Sorting by searchType must put the gamers tab before the channels tab, in line with the
        // tab titles checked next.
        val (gamers, channels) = search.childFragmentManager.fragments.filterIsInstance<SocialSearchDetailFragment>()
            .sortedBy { it.searchType }
        assertEquals(listOf("Gamers", "Channels"), (0..1).map { search.binding.tabs.getTabAt(it)!!.text.toString() })

        // Passing false submits nothing; the tabs are still expected to show results for the typed
        // text.
        search.binding.searchView.setQuery("player", false)
        awaitUntil { names(gamers) == listOf("player8") }
        search.binding.searchView.setQuery("xbox", false)
        awaitUntil { names(channels) == listOf("Xbox") }
        channels.binding.recyclerViewSearchDetails.getChildAt(0).performClick()
        assertEquals(SocialChannelDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // An empty query is expected to clear both lists rather than list everyone.
        search.binding.searchView.setQuery("", false)
        awaitUntil { names(gamers).isEmpty() && names(channels).isEmpty() }
    }
}
