/*
 * Drives the product page's reviews screen under Robolectric against the server held by
 * BackendRule. reviewsOf opens a product page, clicks its All reviews button, then builds the
 * ratings activity from the intent that click recorded, and returns once the count text has
 * filled. rows() reads the review list by creating and binding one holder per adapter position, so
 * tests see what each row would show without a layout pass. The tests check the summary numbers
 * and the sort orders, that two quick sort picks end in the last one, that a signed-in user's
 * review is listed and counted, and that a guest gets the guest sheet instead of the form.
 */
package com.ralralor.mec.shop.presentation.product.rating

import android.app.Activity
import android.os.Looper
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.core.model.UserData
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.shop.presentation.product.detail.ProductDetailActivity
import com.ralralor.mec.shop.presentation.product.detail.ProductDetailFragment
import com.ralralor.core.presentation.navigation.feature.ProductDetail
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import okhttp3.OkHttpClient
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import reviews.ReviewAdapter

/** A product's ratings and reviews (Feature ProductRating, the product page's "All reviews") and a review written there. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class ProductRatingTest {

    /**
     * JUnit makes a new test-class instance for each test, so each test gets a fresh BackendRule;
     * server is a getter and reads the rule's server each time it is used.
     */
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server

    private fun reviewsOf(sku: String): ProductRatingFragment {
        val product = Robolectric.buildActivity(ProductDetailActivity::class.java, ProductDetail.createIntent(sku, null, null)).setup().get()
        val page = product.supportFragmentManager.fragments.first() as ProductDetailFragment
        // The All reviews click waits until the page fragment is resumed, so it lands on a live
        // binding.
        awaitUntil { page.isResumed }
        page.binding.buttonAllReviews.performClick()
        // Robolectric records a started activity but does not launch it: nextStartedActivity takes
        // the intent the click recorded, and building from it gives the ratings screen the
        // product's extras.
        val activity = Robolectric.buildActivity(ProductRatingActivity::class.java, shadowOf(product).nextStartedActivity).setup().get()
        val ratings = activity.supportFragmentManager.fragments.first() as ProductRatingFragment
        // The helper returns only once the count text is non-empty, so a caller can assert the
        // average and bars at once.
        awaitUntil { ratings.binding.ratingCountText.text.isNotEmpty() }
        return ratings
    }

    /** The list's rows as its adapter draws them (no layout pass: the screen lays the list out on its own frames). */
    private fun ProductRatingFragment.rows() = (binding.reviewList.adapter as ReviewAdapter).let { adapter ->
        (0 until adapter.itemCount).map { adapter.createViewHolder(binding.reviewList, 0).also { row -> adapter.bindViewHolder(row, it) }.text.text.toString() }
    }

    @Test
    fun showsTheSummaryAndTheReviewsInTheChosenOrder() {
        val ratings = reviewsOf("PS5-SLIM")
        // Three reviews on this product average 3.7, and exactly one of them is a two-star review,
        // filling that bar to 1.
        assertEquals("3.7", ratings.binding.averageRatingText.text.toString())
        assertEquals("3 reviews", ratings.binding.ratingCountText.text.toString())
        assertEquals(1, ratings.binding.twoStarBar.progress)
        // Rows read "name · rating/5", so the default order puts the 2/5 review first.
        awaitUntil { ratings.rows().firstOrNull()?.startsWith("arena_fan · 2/5") == true }

        // Position 1 keeps the 2/5 review first and moves the 5/5 review last; position 2 then
        // puts the 5/5 review first.
        ratings.binding.spinnerViewSort.setSelection(1)
        awaitUntil { ratings.rows().firstOrNull()?.startsWith("arena_fan · 2/5") == true && ratings.rows().last().startsWith("gamer7 · 5/5") }
        ratings.binding.spinnerViewSort.setSelection(2)
        awaitUntil { ratings.rows().firstOrNull()?.startsWith("gamer7 · 5/5") == true }
    }

    @Test
    fun twoSortsInARowListEachReviewOnceInTheLastOrder() {
        val ratings = reviewsOf("SPIDERMAN-2")
        val sort = ratings.binding.spinnerViewSort
        // two picks before an answer is back, as the spinner reports them
        sort.onItemSelectedListener!!.onItemSelected(sort, null, 2, 2)
        sort.onItemSelectedListener!!.onItemSelected(sort, null, 1, 1)
        // The app's OkHttpClient comes from Koin. Waiting on its dispatcher until no call runs,
        // and then idling the main looper, delivers every answer before the list is read.
        val calls = KoinJavaComponent.get<OkHttpClient>(OkHttpClient::class.java).dispatcher
        awaitUntil { calls.runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
        // Only the first line of each row is compared: two rows, each once, in position 1's order,
        // with nothing left over from the position 2 answer.
        assertEquals(listOf("couch_coop · 3/5", "steam9 · 5/5"), ratings.rows().map { it.lines().first() })
    }

    @Test
    fun aSignedInUserWritesAReviewThatTheSummaryCounts() {
        // Token, user and user data go into Session before the screen opens, so it treats the user
        // as signed in; the new row is named from UserData's first and last name.
        Session.holdToken(server.login("gamer7", "secret7")[0])
        Session.holdUser(User(isLoggedIn = true))
        Session.holdUserData(UserData(id = 7, firstname = "Sami", lastname = "Haddad"))
        val ratings = reviewsOf("DS-EDGE")
        // The product starts with no reviews, so the later count of 1 comes only from the review
        // written here.
        assertEquals(0, ratings.binding.reviewList.adapter?.itemCount)
        ratings.binding.linearLayoutFeedback.findViewById<TextView>(R.id.writeReviewButton).performClick()
        awaitUntil { ratings.requireActivity().supportFragmentManager.fragments.any { it is ProductFeedbackFragment && it.isResumed } }
        val form = ratings.requireActivity().supportFragmentManager.fragments.first { it is ProductFeedbackFragment } as ProductFeedbackFragment
        // Submit starts disabled and is clicked only after a rating and a text are entered.
        assertEquals(false, form.binding.buttonSubmit.isEnabled)
        form.binding.ratingBar.rating = 4f
        form.binding.editTextReviewContent.setText("Great grip")
        form.binding.buttonSubmit.performClick()
        // A dialog shows after submit; the list and count are checked only after its dismiss view
        // is clicked.
        awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.textViewDismiss).performClick()
        // The new row reads "first last · 4/5", a blank line, then the text, and the count goes
        // from empty to "1 reviews".
        awaitUntil { ratings.binding.ratingCountText.text.toString() == "1 reviews" && ratings.rows().firstOrNull() == "Sami Haddad · 4/5\n\nGreat grip" }
        // The ratings activity sets RESULT_OK as its result once a review is in.
        assertEquals(Activity.RESULT_OK, shadowOf(ratings.requireActivity()).resultCode)
    }

    @Test
    fun aGuestIsAskedToLogInBeforeWriting() {
        val ratings = reviewsOf("DS-EDGE")
        ratings.binding.linearLayoutFeedback.findViewById<TextView>(R.id.writeReviewButton).performClick()
        // No Session is held here. The sheet is found by its simple class name, and the feedback
        // form must not be added alongside it.
        awaitUntil { (ratings.requireActivity() as FragmentActivity).supportFragmentManager.fragments.any { it.javaClass.simpleName == "GuestBottomSheetFragment" } }
        assertEquals(false, ratings.requireActivity().supportFragmentManager.fragments.any { it is ProductFeedbackFragment })
    }
}
