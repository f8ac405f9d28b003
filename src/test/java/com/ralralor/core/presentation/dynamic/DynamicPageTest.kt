/*
 * Drives DynamicPageActivity end to end for a CMS page that the StubServer from BackendRule
 * serves. open() launches the activity with DynamicPage.createIntent and takes its single
 * DynamicPageFragment. It then waits until the RecyclerView holds items and has bound children.
 * Tests tap a row, or a view inside it, by adapter position, then read the next started intent
 * from the activity's shadow or ask the server about cart effects. Positions follow the order in
 * which the adapter lists the page's widgets, so they depend on the content the server returns for
 * the slug.
 */
package com.ralralor.core.presentation.dynamic

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.shop.ProductMedia
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.navigation.feature.DynamicPage
import com.ralralor.mec.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import com.ralralor.mec.BackendRule
import com.ralralor.mec.awaitUntil
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A CMS page from its activity, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class DynamicPageTest {

    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server
    private lateinit var activity: DynamicPageActivity
    private lateinit var grid: RecyclerView

    private fun open(page: String = "consoles-week") {
        activity = Robolectric.buildActivity(DynamicPageActivity::class.java, DynamicPage.createIntent(page)).setup().get()
        val fragment = activity.supportFragmentManager.fragments.single() as DynamicPageFragment
        grid = fragment.getBinding().dynamicView
        // The page loads on other threads; awaitUntil pumps the main looper for up to 30 s until
        // the adapter has items and at least one row is laid out.
        awaitUntil { (grid.adapter?.itemCount ?: 0) > 0 && grid.childCount > 0 }
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position with no laid-out view. The
     * 3000dp-tall configuration gives room for the positions these tests use, and !! turns a
     * missing row into a test failure.
     */
    private fun row(position: Int): View = grid.findViewHolderForAdapterPosition(position)!!.itemView

    private fun tap(position: Int, id: Int? = null) {
        val row = row(position)
        (if (id == null) row else row.findViewById(id)).performClick()
        // Idling lets click handlers that post to the main thread run before the test asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * nextStartedActivity removes the intent from the shadow's queue, so each call yields the next
     * one, or null when none is left.
     */
    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    private fun logIn() {
        // The token comes from a real login on the server, the first element of what login
        // returns, so cart and wishlist calls are accepted.
        Session.holdToken(server.login("gamer7", "secret7")[0])
        Session.holdUser(com.ralralor.core.model.User(isLoggedIn = true))
    }

    @Test
    fun showsThePageAndABannerTapOpensItsProduct() {
        open()
        // The page's title reaches the user as a toast once the page has loaded.
        assertEquals("Consoles week", ShadowToast.getTextOfLatestToast())
        // 2 banners, text, 3 categories, catalog header + 4 products, channel, tax note; the unknown widget is left out
        assertEquals(13, grid.adapter!!.itemCount)
        // Position 7 is the first product: 2 banners, 1 text and 3 categories take positions 0 to
        // 5, and the catalog header takes 6.
        assertEquals("PlayStation 5 Slim", row(7).findViewById<TextView>(R.id.productName).text.toString())
        tap(0, R.id.bannerImage)
        val intent = started()
        assertEquals("com.ralralor.mec.shop.presentation.product.detail.ProductDetailActivity", intent.component?.className)
        assertEquals("PS5-SLIM", intent.getStringExtra("parent-sku"))
    }

    @Test
    fun aVideoBannerPlaysTheVideo() {
        open()
        // Position 1 is the second banner; it carries a video, so the player opens instead of a
        // product page.
        tap(1, R.id.bannerImage)
        val intent = started()
        assertEquals("com.ralralor.core.presentation.activity.player.VideoPlayerActivity", intent.component?.className)
        @Suppress("DEPRECATION")
        assertEquals("https://video.example/trailer.mp4", intent.getParcelableExtra<ProductMedia.ProductVideo>("bundle_video_media_player")?.url)
    }

    @Test
    fun addToCartAddsASimpleProductAndOpensTheOthers() {
        logIn()
        open()
        tap(7, R.id.addToCart)
        // Adding to the cart is a network call, so the test waits until the server counts one unit
        // of that SKU.
        awaitUntil { server.cartQuantity("PS5-SLIM") == 1 }
        tap(8, R.id.addToCart) // out of stock: its page
        assertEquals("XSX-1TB", started().getStringExtra("parent-sku"))
        tap(9, R.id.addToCart) // configurable: its page
        assertEquals("PC-BUILD-PRO", started().getStringExtra("parent-sku"))
        tap(10, R.id.addToCart) // sold with a pair: the list of both
        assertEquals(listOf("DS-EDGE", "DS-CHARGER"), started().getStringArrayListExtra("sku_list"))
        // Only the simple product at position 7 may reach the cart; the other three only open
        // screens.
        assertEquals(0, server.cartQuantity("XSX-1TB") + server.cartQuantity("PC-BUILD-PRO") + server.cartQuantity("DS-EDGE"))
    }

    @Test
    fun wishlistTapIsSavedAndThePageShowsIt() {
        logIn()
        open()
        tap(7, R.id.wishlist)
        // The label only changes after the server has answered, so the test waits for the
        // wishlisted text instead of checking at once.
        awaitUntil { row(7).findViewById<TextView>(R.id.wishlist).text == activity.getString(R.string.dynamic_wishlisted) }
    }

    @Test
    fun aCategoryOpensByItsNumericIdOnly() {
        open()
        tap(5) // id "x"
        // Nothing is started for a category whose id is not numeric.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // Position 3 is the first category; its id arrives as an Int extra, and getIntExtra's
        // default of 0 would fail the check.
        tap(3)
        val intent = started()
        assertEquals("com.ralralor.mec.shop.presentation.category.CategoryDetailActivity", intent.component?.className)
        assertEquals(12, intent.getIntExtra("id", 0))
    }

    @Test
    fun followingAChannelSignedOutOpensTheLoginSheet() {
        open()
        // Position 11 is the channel, right after the four products at 7 to 10. No logIn is done
        // here, so the user is signed out.
        tap(11, R.id.follow)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("GuestBottomSheetFragment", activity.supportFragmentManager.findFragmentByTag("guest-modal-dialog")?.javaClass?.simpleName)
    }

    @Test
    fun anUnknownPageShowsTheError() {
        // Built directly rather than through open(), because the grid never fills for a missing
        // page; the test waits for the error text as a toast.
        activity = Robolectric.buildActivity(DynamicPageActivity::class.java, DynamicPage.createIntent("missing")).setup().get()
        awaitUntil { ShadowToast.getTextOfLatestToast() == "page_not_found" }
    }
}
