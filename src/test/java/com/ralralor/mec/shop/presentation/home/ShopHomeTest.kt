/*
 * Robolectric tests that place the shop tab's fragment in a host activity and check what its
 * product grid does against the server held by BackendRule. Each test logs in through that server
 * and adds the tab with shopTab. It then waits for the resumed ShopCategoryFragment child and its
 * grid, clicks product cards by adapter position, and checks cart quantities, the recommendation
 * panel and started activities. The RecyclerView helpers force a measure and layout into a fixed
 * 400 by 3000 box, so that view holders exist for the positions the tests read by index.
 */
package com.ralralor.mec.shop.presentation.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.core.presentation.navigation.feature.ShopHome
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.shop.presentation.category.CategoryDetailActivity
import com.ralralor.mec.shop.presentation.category.ShopCategoryFragment
import com.ralralor.mec.shop.presentation.home.cart.CartRecommendationFragment
import com.ralralor.mec.shop.presentation.shop.ShopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The dashboard's shop tab (Feature ShopHome) against the stand-in: the shop's page, adding to the cart and what goes with it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class ShopHomeTest {

    /**
     * A new rule runs for each test. Its server answers login and reports the cart quantities the
     * assertions poll.
     */
    @get:Rule
    val backend = BackendRule()
    /**
     * This is a getter, so backend.server is read at each use rather than once when the test
     * object is built.
     */
    private val server get() = backend.server

    /**
     * The activity is lazy, so it is built on first use inside a test body, after the rule has
     * started. CategoryDetailActivity only hosts the tab, because shopTab replaces its content
     * view.
     */
    private val activity by lazy { Robolectric.buildActivity(CategoryDetailActivity::class.java).setup().get() }

    private fun shopTab(): ShopHomeFragment {
        // The cast fails the test at once if the feature entry creates any other fragment type.
        val fragment = ShopHome.INSTANCE.createFragment() as ShopHomeFragment
        // commitNow runs the transaction synchronously, so the fragment is attached and its child
        // fragment manager is usable on return.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * measure(0, 0) passes unspecified specs, and layout then places the list in a 400 by 3000
     * box. Without this no children are attached, and position lookups return null.
     */
    private fun RecyclerView.laidOut() = apply { measure(0, 0); layout(0, 0, 400, 3000) }

    /**
     * Collects the texts of attached children in order. A ViewGroup gives all its nested TextView
     * texts and a bare TextView gives its own text. Any other view gives the string "null",
     * because toString is called on a null text.
     */
    private fun RecyclerView.texts(): List<String> = laidOut().let {
        (0 until childCount).flatMap { i -> (getChildAt(i) as? ViewGroup)?.allTexts() ?: listOf((getChildAt(i) as? TextView)?.text.toString()) }
    }

    /**
     * Depth-first walk. Button extends TextView, so button labels are included, while views that
     * show no text add nothing.
     */
    private fun ViewGroup.allTexts(): List<String> = (0 until childCount).flatMap {
        when (val child = getChildAt(it)) {
            is ViewGroup -> child.allTexts()
            is TextView -> listOf(child.text.toString())
            else -> emptyList()
        }
    }

    @Test
    fun showsTheShopPageAndRecommendsWhatGoesWithAProductAdded() {
        // login returns a list whose first entry is held as the session token. Both session values
        // are set before the tab is created, so it starts logged in.
        Session.holdToken(server.login("gamer7", "secret7")[0])
        Session.holdUser(User(isLoggedIn = true))
        val shop = shopTab()
        // The category page is added as a child later, so the test polls until one is both present
        // and resumed before reading its binding.
        awaitUntil { shop.childFragmentManager.fragments.any { it is ShopCategoryFragment && it.isResumed } }
        val page = shop.childFragmentManager.fragments.first { it is ShopCategoryFragment && it.isResumed } as ShopCategoryFragment
        val grid = page.binding.dynamicView
        // banner, 3 categories, the catalog's header and its 5 products (then the tax authority's note where Meza is on)
        awaitUntil { (grid.adapter?.itemCount ?: 0) >= 10 }
        // Lay out again after the items arrive, so view holders exist for the positions read next.
        grid.laidOut()
        // Position 5 follows the banner at 0, the three categories at 1 to 3 and the catalog
        // header at 4, which makes it the first product.
        val digital = grid.findViewHolderForAdapterPosition(5)!!.itemView
        assertEquals("PlayStation 5 Digital Edition", digital.findViewById<TextView>(R.id.productName).text.toString())

        // The click only starts the add. The test then waits on the server's own cart count rather
        // than on the UI.
        digital.findViewById<View>(R.id.addToCart).performClick()
        awaitUntil { server.cartQuantity("PS5-DIGITAL") == 1 }
        // The recommendation panel is added to the activity's fragment manager, not to the tab's
        // child manager.
        awaitUntil { activity.supportFragmentManager.fragments.any { it is CartRecommendationFragment } }
        val panel = activity.supportFragmentManager.fragments.first { it is CartRecommendationFragment } as CartRecommendationFragment
        val recommended = panel.binding.recyclerViewRecommendedProducts
        awaitUntil { recommended.adapter?.itemCount == 1 }
        assertEquals(true, recommended.texts().first().startsWith("PlayStation 5 Slim"))

        (recommended.laidOut().findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup).getChildAt(1).performClick()
        // Child 1 of the first recommended row is clicked to add that product. The server then
        // shows one of its SKU in the cart.
        awaitUntil { server.cartQuantity("PS5-SLIM") == 1 }
        // The holder is looked up again on each poll with safe casts. A missing or rebound row
        // therefore keeps the wait going until the label reads Added.
        awaitUntil {
            ((recommended.laidOut().findViewHolderForAdapterPosition(0)?.itemView as? ViewGroup)?.getChildAt(1) as? Button)?.text == "Added"
        }
        // Drain the main looper so pending UI work settles before the panel's buttons are clicked.
        shadowOf(Looper.getMainLooper()).idle()
        // The panel's checkout opens the checkout, as the cart's checkout button does.
        panel.binding.cartRecommendationFragmentBtnCheckout.performClick()
        // Reading nextStartedActivity removes that intent from Robolectric's list, so the check
        // polls until the ShopActivity intent is recorded.
        awaitUntil { shadowOf(activity).nextStartedActivity?.component?.className == ShopActivity::class.java.name }
        // Its close takes it off the dashboard, back to the shop.
        panel.binding.cartRecommendationFragmentBtnClose.performClick()
        // Idle so the removal transaction runs before the fragment list is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is CartRecommendationFragment })
        assertTrue(shop.isResumed)
    }

    @Test
    fun aProductSoldOutOrWithOptionsOpensItsPageInsteadOfGoingToTheCart() {
        Session.holdToken(server.login("gamer7", "secret7")[0])
        Session.holdUser(User(isLoggedIn = true))
        val shop = shopTab()
        awaitUntil { shop.childFragmentManager.fragments.any { it is ShopCategoryFragment && it.isResumed } }
        val page = shop.childFragmentManager.fragments.first { it is ShopCategoryFragment && it.isResumed } as ShopCategoryFragment
        val grid = page.binding.dynamicView
        awaitUntil { (grid.adapter?.itemCount ?: 0) >= 10 }
        grid.laidOut()
        // Positions 6 and 7 are the products after the one at 5. Each click is checked on its own,
        // since each read of nextStartedActivity takes one intent.
        for ((position, sku) in listOf(6 to "XSX-1TB", 7 to "PC-BUILD-STARTER")) {
            grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.addToCart).performClick()
            // Idle so the click's navigation is recorded before the started intent is read.
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(activity).nextStartedActivity
            assertEquals("com.ralralor.mec.shop.presentation.product.detail.ProductDetailActivity", next.component?.className)
            assertEquals(sku, next.getStringExtra("parent-sku"))
        }
        // The quantities are summed, so a zero shows that neither SKU was added.
        assertEquals(0, server.cartQuantity("XSX-1TB") + server.cartQuantity("PC-BUILD-STARTER"))
    }
}
