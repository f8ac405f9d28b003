/*
 * Drives the PC builder screens under Robolectric against the server that BackendRule holds, then
 * checks both what the screens show and what reaches that server. The top-level helper walks the
 * whole path from the dashboard's categories tab into PcBuilderActivity, while the private
 * landing() builds the activity straight from a PcBuilderLanding intent. Every test first holds a
 * login token and a signed-in User in Session, because the cart and wishlist calls go out under
 * that session. RecyclerViews only create their rows when they are measured and laid out, so the
 * tests lay out each list before they look up a row. awaitUntil polls each asynchronous load and
 * server change until it holds.
 */
package com.ralralor.mec.shop.presentation.pcBuilder

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.core.presentation.navigation.feature.Dashboard
import com.ralralor.core.presentation.navigation.feature.PcBuilderLanding
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.dashboard.presentation.dashboard.DashboardActivity
import com.ralralor.mec.shop.presentation.category.list.CategoriesFragment
import com.ralralor.mec.shop.presentation.category.list.SubCategoriesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.koin.java.KoinJavaComponent
import org.robolectric.Shadows.shadowOf
import preferences.FeaturePreferences
import java.time.Duration
import org.koin.androidx.viewmodel.ext.android.getViewModel
import products.PcBuilderProductsViewModel
import com.ralralor.core.model.DataHolder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The PC builder as the program opens it: [user] signed in, the dashboard's categories tab, PC Builder, its results button. */
fun openPcBuilderFromTheCategoriesTab(backend: BackendRule, user: String, password: String): PcBuilderActivity {
    // login returns a collection, and its first element is the token the screens send, so it must
    // be held before any activity starts.
    Session.holdToken(backend.server.login(user, password)[0])
    Session.holdUser(User(isLoggedIn = true))
    // Tab id "1" makes the dashboard put CategoriesFragment into frameLayoutMain, which the cast
    // below depends on.
    val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, Dashboard.createIntent(tabId = "1")).setup().get()
    val tab = dashboard.supportFragmentManager.findFragmentById(R.id.frameLayoutMain) as CategoriesFragment
    val categories = tab.binding.recyclerViewCategory
    // Four categories must be bound before the rows can be searched, or the PC Builder row might
    // not exist yet.
    awaitUntil { categories.adapter?.itemCount == 4 }
    // A RecyclerView creates no child views until it is laid out, and the 400 by 3000 box fits all
    // four rows, so getChildAt reaches each of them.
    categories.measure(0, 0); categories.layout(0, 0, 400, 3000)
    (0 until categories.childCount).map { categories.getChildAt(it) as TextView }.first { it.text == "PC Builder" }.performClick()
    // This is a lambda rather than a value because the sub-category pane is added to the tab's
    // child fragment manager later, so each call looks it up again.
    val pane = { tab.childFragmentManager.fragments.singleOrNull() as? SubCategoriesFragment }
    // isShown also requires every parent to be visible, so the wait lasts until the pane is really
    // on screen and not just inflated.
    awaitUntil { pane()?.binding?.buttonShowResults?.isShown == true }
    pane()!!.binding.buttonShowResults.performClick()
    // The results button starts the activity through the dashboard, so the intent is read from the
    // dashboard's shadow and used to build the PcBuilderActivity that is returned.
    return Robolectric.buildActivity(PcBuilderActivity::class.java, shadowOf(dashboard).nextStartedActivity).setup().get()
}

/** The PC builder's landing page (Feature PcBuilderLanding, as the categories tab's PC Builder opens it) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class PcBuilderLandingTest {

    /**
     * BackendRule gives each test its own server, so carts and wishlists do not carry over between
     * tests.
     */
    @get:Rule
    val backend = BackendRule()

    /**
     * Builds the landing page straight from a PcBuilderLanding intent instead of through the
     * categories tab, and returns the fragment the activity places in android.R.id.content.
     */
    private fun landing(): PcBuilderLandingPageFragment {
        val intent = PcBuilderLanding.instance.createIntent(20, null, "Shoplist - PC Builder", "price_asc")
        val activity = Robolectric.buildActivity(PcBuilderActivity::class.java, intent).setup().get()
        return activity.supportFragmentManager.findFragmentById(android.R.id.content) as PcBuilderLandingPageFragment
    }

    /**
     * The 400 by 3000 layout matches the w400dp-h3000dp qualifiers, and apply returns the same
     * RecyclerView so calls can chain.
     */
    private fun RecyclerView.laidOut() = apply { measure(0, 0); layout(0, 0, 400, 3000) }

    @Test
    fun showsThePreBuiltPcsOfTheCategoryWithTheirPartsAndAddsOneToTheCart() {
        // The session must be held before landing() starts the activity, because the add-to-cart
        // call below is made for this user.
        Session.holdToken(backend.server.login("gamer7", "secret7")[0])
        Session.holdUser(User(isLoggedIn = true))
        val landing = landing()
        val pager = landing.binding.viewPagerPcBuilder
        // Two pre-built PCs must be loaded before the pages are read.
        awaitUntil { pager.adapter?.itemCount == 2 }
        // The pager's first child is the RecyclerView that holds its pages, and laying it out
        // creates the holder for position 0.
        val pages = (pager.getChildAt(0) as RecyclerView).laidOut()
        val pro = pages.findViewHolderForAdapterPosition(0)!!.itemView as LinearLayout
        assertEquals("Pro Gaming PC", (pro.getChildAt(0) as TextView).text.toString())
        // The parts text is one TextView at child index 2, with one "Label: name" line per part
        // joined by newlines, so both the order and the separators are checked.
        assertEquals("Processor: Ryzen 7 7800X3D\nMotherboard: B650 motherboard\nGraphics card: GeForce RTX 4080 Super",
            (pro.getChildAt(2) as TextView).text.toString())

        val grid = landing.binding.recyclerViewDynamicUi
        // At least three items are required because position 0 is skipped in the search below,
        // which leaves at least two product cards.
        awaitUntil { (grid.adapter?.itemCount ?: 0) >= 3 }
        // Cards are matched by their productName text and not by position, so a change in sort
        // order does not break the test.
        val card = (1 until grid.laidOut().adapter!!.itemCount).map { grid.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.productName)?.text == "Pro Gaming PC" }
        card.findViewById<Button>(R.id.addToCart).performClick()
        // The add goes through the server, so the test waits for the server's cart quantity of
        // that SKU to reach 1.
        awaitUntil { backend.server.cartQuantity("PC-BUILD-PRO") == 1 }
    }

    @Test
    fun aCardsWishlistButtonPutsItsProductInTheWishlistAndTakesItOff() {
        // This test enters through the categories tab, so it exercises the real navigation path as
        // well as the wishlist.
        val activity = openPcBuilderFromTheCategoriesTab(backend, "player8", "secret8")
        val landing = activity.supportFragmentManager.findFragmentById(android.R.id.content) as PcBuilderLandingPageFragment
        val grid = landing.binding.recyclerViewDynamicUi
        awaitUntil { (grid.adapter?.itemCount ?: 0) >= 3 }
        // The card is a local function so that it finds the view again after the list reloads,
        // since rebinding can hand the title to a different view.
        fun card() = (1 until grid.laidOut().adapter!!.itemCount).map { grid.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.productName)?.text == "Starter Gaming PC" }
        // The fragment's PcBuilderProductsViewModel is fetched through Koin so the test can watch
        // its dynamicUi state directly.
        val cards = landing.getViewModel<PcBuilderProductsViewModel>().dynamicUi
        // The current value is kept so that a reload can be detected later by reference
        // inequality.
        val before = cards.value
        card().findViewById<View>(R.id.wishlist).performClick()
        // The wishlist must then equal exactly this one SKU, which also proves that no other card
        // was added.
        awaitUntil { backend.server.wishlistOf("player8") == setOf("PC-BUILD-STARTER") }
        // The cards reloaded, a second tap takes it off again.
        awaitUntil { cards.value !== before && cards.value is DataHolder.Success }
        // A second tap on the refreshed card has to remove the SKU again, leaving the server's
        // wishlist empty.
        card().findViewById<View>(R.id.wishlist).performClick()
        awaitUntil { backend.server.wishlistOf("player8").isEmpty() }
    }

    @Test
    fun theWhatsappHelpShowsAfterItsDelayAndItsButtonOpensWhatsapp() {
        Session.holdToken(backend.server.login("gamer7", "secret7")[0])
        Session.holdUser(User(isLoggedIn = true))
        val landing = landing()
        // The help layout's root is the view whose visibility is toggled, and it must start out
        // hidden.
        val help = landing.binding.layoutWhatsappHelp.root
        assertEquals(View.GONE, help.visibility)
        // Advancing the main looper's clock by 11 seconds runs the delayed post that shows the
        // help, without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals(View.VISIBLE, help.visibility)
        // The chat image appears together with the help layout.
        assertEquals(View.VISIBLE, landing.binding.imageViewWhatsappChat.visibility)

        landing.binding.btnWhatsapp.performClick()
        // The button starts an activity whose data URI is compared as a string with the expected
        // link.
        assertEquals("https://wa.me/966500000000", shadowOf(landing.requireActivity()).nextStartedActivity.data.toString())
        landing.binding.layoutWhatsappHelp.btnClose.performClick()
        assertEquals(View.GONE, help.visibility)
        // Closing the help also sets isWhatsappHelpShown in the FeaturePreferences that Koin
        // supplies, and the app reads that flag to decide whether the help shows again.
        assertTrue(KoinJavaComponent.get<FeaturePreferences>(FeaturePreferences::class.java).isWhatsappHelpShown)
    }
}
