/*
 * Opens the categories activity, then asks WeakNavigationController, which holds the activity by
 * weak reference, to open search for "playstation". It waits for SearchFragment to resume and for
 * the count for that query. The test then types into the toolbar SearchView's text field and waits
 * for the count to follow each new text. A query with no results also hides the results layout.
 */
package com.ralralor.mec.shop.presentation.search

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.shop.presentation.category.list.CategoriesActivity
import navigation.WeakNavigationController
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.lang.ref.WeakReference

/** The search results page, opened through the navigator's openSearch, re-queried while the user types. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun showsTheResultsOfItsQueryAndOfWhatIsTyped() {
        val activity = Robolectric.buildActivity(CategoriesActivity::class.java).setup().get()
        // The local activity val keeps a strong reference, so the controller's weak reference is
        // not cleared mid-test.
        WeakNavigationController(WeakReference(activity)).openSearch("playstation")
        awaitUntil { activity.supportFragmentManager.fragments.any { it is SearchFragment && it.isResumed } }
        val search = activity.supportFragmentManager.fragments.first { it is SearchFragment } as SearchFragment
        awaitUntil { search.binding.textResultsCount.text == "2 results" }
        assertEquals(View.VISIBLE, search.binding.layoutResults.visibility)

        // The text field is the appcompat search_src_text view inside the toolbar's search action
        // view, so setText goes through the SearchView's own text listener.
        val field = (activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView)
            .findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        field.setText("xbox")
        awaitUntil { search.binding.textResultsCount.text == "3 results" }

        field.setText("zelda")
        // A query with no results gives "0 results" and hides layoutResults.
        awaitUntil { search.binding.textResultsCount.text == "0 results" }
        assertEquals(View.GONE, search.binding.layoutResults.visibility)
    }
}
