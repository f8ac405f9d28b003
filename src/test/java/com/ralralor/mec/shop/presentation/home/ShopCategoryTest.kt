/*
 * Opens a category page from the CategoryDetail feature intent and checks the toast, the
 * sub-category tabs and the first product, then wishlists it as a signed-in user. The screen
 * nests: the activity's ShopHomeFragment holds one ShopHomeListFragment, whose pager holds
 * ShopCategoryFragment pages, and each level is reached through its parent's child fragment
 * manager. The tall screen qualifier matches the 400 by 3000 layout given to the grid, so the
 * product rows get bound.
 */
package com.ralralor.mec.shop.presentation.home

import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.core.presentation.navigation.feature.CategoryDetail
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.shop.presentation.category.CategoryDetailActivity
import com.ralralor.mec.shop.presentation.category.ShopCategoryFragment
import com.ralralor.mec.shop.presentation.home.list.ShopHomeListFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A category's page (Feature CategoryDetail, as a category tile opens it): its sub-category tabs and its catalog, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class ShopCategoryTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun aCategoryShowsItsTabsAndItsProductsAndATapWishlistsOne() {
        // Only the access token, index 0, is held, together with a logged-in User, before the
        // activity is built.
        Session.holdToken(backend.server.login("gamer7", "secret7")[0])
        Session.holdUser(User(isLoggedIn = true))
        // Category 12 named "Consoles"; the remaining arguments are false and null.
        val intent = CategoryDetail.instance.createIntent(12, "Consoles", false, null, null)
        val activity = Robolectric.buildActivity(CategoryDetailActivity::class.java, intent).setup().get()
        val shop = activity.supportFragmentManager.findFragmentById(android.R.id.content) as ShopHomeFragment
        // The toast appears during setup, so it is read right after building.
        assertEquals("Showing recommendations for Consoles", ShadowToast.getTextOfLatestToast())
        val list = shop.childFragmentManager.fragments.single() as ShopHomeListFragment
        val tabs = list.binding.viewPagerLayout.root.findViewById<TabLayout>(R.id.tabsViewPagerWithTab)
        awaitUntil { tabs.tabCount == 3 }
        assertEquals(listOf("All", "PlayStation", "Xbox"), (0 until 3).map { tabs.getTabAt(it)!!.text.toString() })

        awaitUntil { list.childFragmentManager.fragments.any { it is ShopCategoryFragment && it.isResumed } }
        // The pager may keep several pages alive; the resumed one is the tab on screen.
        val page = list.childFragmentManager.fragments.first { it is ShopCategoryFragment && it.isResumed } as ShopCategoryFragment
        val grid = page.binding.dynamicView
        // the catalog of the category's branch: its header and 4 products (then the tax authority's note where Meza is on)
        awaitUntil { (grid.adapter?.itemCount ?: 0) >= 5 }
        grid.measure(0, 0); grid.layout(0, 0, 400, 3000)
        val first = grid.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("PlayStation 5 Slim", first.findViewById<TextView>(R.id.productName).text.toString())
        first.findViewById<TextView>(R.id.wishlist).performClick()
        // The label changes only after the server responds; each poll lays the grid out again so
        // the holder at 1 is rebound with the new text.
        awaitUntil {
            grid.measure(0, 0); grid.layout(0, 0, 400, 3000)
            grid.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.wishlist)?.text == activity.getString(R.string.dynamic_wishlisted)
        }
    }
}
