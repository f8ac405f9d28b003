/*
 * Checks the signed-in user's review list in MyReviewsActivity against the BackendRule server.
 * open gives the account a known password, signs in and stores the access token in Session before
 * building the activity, so the first load is authorised. titles forces a layout so the
 * RecyclerView has children, then reads the second text line of each row. answerAtOnce replaces
 * the Koin ReviewApi with a wrapper whose myReviews finishes the real call inside runBlocking, and
 * it must run before open.
 */
package com.ralralor.mec.account.presentation.reviews

import android.view.View
import android.widget.TextView
import com.ralralor.core.data.api.ReviewApi
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.navigation.feature.MyReviews
import com.ralralor.mec.BackendRule
import com.ralralor.mec.awaitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The signed-in user's reviews from their feature, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MyReviewsTest {

    @get:Rule
    val backend = BackendRule()

    private fun open(username: String): MyReviewsActivity {
        backend.server.setPassword(username, "Secret777")
        // login returns an array whose first element is the access token.
        Session.holdToken(backend.server.login(username, "Secret777")[0])
        return Robolectric.buildActivity(MyReviewsActivity::class.java, MyReviews.instance.createIntent()).setup().get()
    }

    private fun MyReviewsActivity.binding() = (supportFragmentManager.findFragmentById(android.R.id.content) as MyReviewsFragment).binding

    private fun MyReviewsActivity.titles(): List<String> {
        val list = binding().recyclerViewMyReviews
        // Robolectric does not lay views out by itself, so without measure and layout the list has
        // no children. A height of 3000 leaves room for every row.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        // Each row is taken to be a TextView with at least two lines, and index 1 is read as the
        // title.
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.lines()[1] }
    }

    /** The stand-in's page is in before the load waits for it, as on a busy machine: the rows shown are kept. */
    private fun answerAtOnce() {
        // The current binding is captured first so the wrapper can delegate every other ReviewApi
        // call to it.
        val api = GlobalContext.get().get<ReviewApi>()
        // loadKoinModules replaces the earlier ReviewApi single with this one for the rest of the
        // test.
        loadKoinModules(module {
            single<ReviewApi> { object : ReviewApi by api { override suspend fun myReviews(page: Int, pageSize: Int, sort: String) = runBlocking { api.myReviews(page, pageSize, sort) } } }
        })
    }

    @Test
    fun reviewsAreListedSortedAndOpenTheirProduct() {
        answerAtOnce()
        val activity = open("gamer7")
        awaitUntil { activity.titles() == listOf("Battery could be better", "Fast and quiet", "Good value") }
        // Spinner index 2 selects the ordering that the next wait expects.
        activity.binding().spinnerSort.setSelection(2)
        awaitUntil { activity.titles() == listOf("Fast and quiet", "Good value", "Battery could be better") }
        // The third row after the resort is clicked, and it opens its product.
        activity.binding().recyclerViewMyReviews.getChildAt(2).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.ralralor.mec.shop.presentation.product.detail.ProductDetailActivity", next.component?.className)
    }

    @Test
    fun aUserWithoutReviewsIsToldSo() {
        val activity = open("player8")
        // There is no assertion: the test rests on this wait for the empty-state text alone.
        awaitUntil { activity.binding().textViewNoReview.visibility == View.VISIBLE }
    }
}
