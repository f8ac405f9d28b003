/*
 * Robolectric tests of the shop's search fragment, run alone in a host activity or opened from the
 * dashboard's shop tab. Typing sets the search view's inner EditText and then advances the main
 * looper by half a second. After that, suggestions, messages and past searches are read from the
 * fragment's binding. Picking a suggestion starts the product list activity and adds the pick to a
 * past-search list that later fragment instances in the same test still show. Opening a second or
 * third fragment therefore checks what was stored and what clearing removed.
 */
package com.ralralor.mec.shop.presentation.home.search

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.FacetItem
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.core.presentation.navigation.feature.Dashboard
import com.ralralor.core.presentation.navigation.feature.ShopHomeSearch
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.dashboard.presentation.dashboard.DashboardActivity
import com.ralralor.mec.shop.presentation.category.list.CategoriesActivity
import com.ralralor.mec.shop.presentation.home.ShopHomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The shop's search box (Feature ShopHomeSearch): suggestions from the stand-in, a pick opens the product list and is kept as a past search. */
@RunWith(RobolectricTestRunner::class)
class ShopHomeSearchTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * This host is shared by every fragment a test opens. Each open() replaces the content view,
     * and all started intents collect on this one activity.
     */
    private val activity by lazy { Robolectric.buildActivity(CategoriesActivity::class.java).setup().get() }

    private fun open(): ShopHomeSearchFragment {
        // The feature entry's newFragment is cast, so any other fragment type fails the test at
        // once.
        val fragment = ShopHomeSearch.INSTANCE.newFragment() as ShopHomeSearchFragment
        // commitNow attaches the fragment synchronously, so its binding can be used as soon as
        // open returns.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun ShopHomeSearchFragment.type(text: String) {
        // search_src_text is the EditText inside the appcompat SearchView. Setting its text goes
        // through the SearchView's text watcher, as typing does.
        binding.shopHomeSearchSearchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text).setText(text)
        // Advancing the main looper's clock by 500 ms runs any work the text change posted with a
        // delay up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /**
     * Each attached child is cast to TextView, so a row of any other view type fails the cast. The
     * 1000 px width gives long rows room.
     */
    private fun RecyclerView.rows(): List<TextView> {
        measure(0, 0); layout(0, 0, 1000, 3000)
        return (0 until childCount).map { getChildAt(it) as TextView }
    }

    @Test
    fun suggestsWhatIsTypedOpensThePickAndKeepsItAsAPastSearch() {
        val search = open()
        // One character gets the minimum-length message instead of suggestions.
        search.type("x")
        assertEquals("Type at least 2 characters", search.binding.textViewMsg.text.toString())

        search.type("xbox")
        // "xbox" is expected to give exactly five suggestions.
        awaitUntil { search.binding.recyclerViewRelatedResults.adapter?.itemCount == 5 }
        assertEquals(View.VISIBLE, search.binding.groupRelatedResults.visibility)
        val xbox = search.binding.recyclerViewRelatedResults.rows().first()
        // A row shows the match's name, a middle dot and the kind of match.
        assertEquals("Xbox · Category", xbox.text.toString())
        xbox.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.ralralor.mec.shop.presentation.product.list.ProductListActivity", next.component?.className)
        // The picked category arrives as a Parcelable extra. The deprecated typed getter is used,
        // with its warning suppressed.
        @Suppress("DEPRECATION")
        assertEquals(122, next.getParcelableExtra<FacetItem.Category>("category")?.numericId)

        // kept on the device: the box lists it, and so does a box opened again
        awaitUntil { search.binding.shopHomeSearchPastSearchResultsList.adapter?.itemCount == 1 }
        // A fresh fragment shows the stored pick by its name alone, without the kind suffix the
        // suggestion row had.
        val again = open()
        awaitUntil { again.binding.shopHomeSearchPastSearchResultsList.adapter?.itemCount == 1 }
        // single() fails unless exactly one row is attached.
        assertEquals("Xbox", again.binding.shopHomeSearchPastSearchResultsList.rows().single().text.toString())

        again.type("zelda")
        // With no suggestions for "zelda", the message view is shown and names the query.
        awaitUntil { again.binding.textViewMsg.visibility == View.VISIBLE }
        assertEquals("No results for zelda", again.binding.textViewMsg.text.toString())
    }

    @Test
    fun theSearchKeyRightAfterTypingSearchesWhatIsInTheBox() {
        // The test does not idle between setText and the editor action, so the submit happens
        // before any delayed suggestion work runs.
        val field = open().binding.shopHomeSearchSearchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        field.setText("xbox")
        // onEditorAction with IME_ACTION_SEARCH calls the field's editor-action listener, as the
        // keyboard's search key does.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The safe call means a missing intent fails as a mismatch with null rather than as a
        // crash.
        assertEquals("xbox", shadowOf(activity).nextStartedActivity?.getStringExtra("keyword"))
    }

    @Test
    fun theShopTabsSearchBoxOpensOverTheDashboardAndBackClosesIt() {
        Session.holdToken(backend.server.login("player8", "secret8")[0])
        Session.holdUser(User(isLoggedIn = true))
        // Tab id "0" is expected to put a ShopHomeFragment in frameLayoutMain. Otherwise the cast
        // on the next line fails.
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, Dashboard.createIntent(tabId = "0")).setup().get()
        val shop = dashboard.supportFragmentManager.findFragmentById(R.id.frameLayoutMain) as ShopHomeFragment
        // Tapping the overlay on the shop's box adds the search fragment to frameLayoutSearch.
        // Idling runs that transaction before the lookup, and each call returns the fragment now
        // there.
        fun tapTheBox(): ShopHomeSearchFragment {
            shop.binding.viewSearchOverlay.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return dashboard.supportFragmentManager.findFragmentById(R.id.frameLayoutSearch) as ShopHomeSearchFragment
        }
        val search = tapTheBox()
        // the field is open, not the magnifier alone
        assertEquals(false, search.binding.shopHomeSearchSearchView.isIconified)
        search.type("forza")
        // "forza" is expected to give two suggestions, with the product first.
        awaitUntil { search.binding.recyclerViewRelatedResults.adapter?.itemCount == 2 }
        val forza = search.binding.recyclerViewRelatedResults.rows().first()
        assertEquals("Forza Horizon 5 · Product", forza.text.toString())
        forza.performClick()
        assertEquals("com.ralralor.mec.shop.presentation.product.list.ProductListActivity", shadowOf(dashboard).nextStartedActivity.component?.className)
        awaitUntil { search.binding.shopHomeSearchPastSearchResultsList.adapter?.itemCount == 1 }

        // Back removes the search fragment, so frameLayoutSearch is left empty.
        dashboard.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dashboard.supportFragmentManager.findFragmentById(R.id.frameLayoutSearch))
        // Opening the box again creates a new fragment, which still lists the earlier pick by
        // name.
        val again = tapTheBox()
        awaitUntil { again.binding.shopHomeSearchPastSearchResultsList.adapter?.itemCount == 1 }
        assertEquals("Forza Horizon 5", again.binding.shopHomeSearchPastSearchResultsList.rows().single().text.toString())
    }

    @Test
    fun clearingThePastSearchesRemovesThemFromTheDevice() {
        val search = open()
        search.type("playstation")
        // Any nonzero count will do, because the first row is picked whatever it is.
        awaitUntil { (search.binding.recyclerViewRelatedResults.adapter?.itemCount ?: 0) > 0 }
        search.binding.recyclerViewRelatedResults.rows().first().performClick()
        awaitUntil { search.binding.shopHomeSearchPastSearchResultsList.adapter?.itemCount == 1 }
        val again = open()
        // The past-searches group is visible only once the stored list has loaded with entries.
        awaitUntil { again.binding.groupPastSearches.visibility == View.VISIBLE }
        again.binding.shopHomeSearchClearPastTag.performClick()
        // Clearing hides the whole group, which shows the stored list is now empty.
        awaitUntil { again.binding.groupPastSearches.visibility == View.GONE }

        // a box opened afterwards keeps only what is searched since
        val third = open()
        third.type("forza")
        awaitUntil { third.binding.recyclerViewRelatedResults.adapter?.itemCount == 2 }
        third.binding.recyclerViewRelatedResults.rows().first().performClick()
        // The wait is on laid-out rows rather than on the adapter count, because the next
        // assertion reads rows.
        awaitUntil { third.binding.shopHomeSearchPastSearchResultsList.rows().isNotEmpty() }
        // Comparing the whole list shows that the cleared "playstation" pick did not come back.
        assertEquals(listOf("Forza Horizon 5"), third.binding.shopHomeSearchPastSearchResultsList.rows().map { it.text.toString() })
    }
}
