/*
 * Signs in, puts two SKUs on the server's wishlist and opens the dashboard on tab "3", whose
 * frameLayoutMain holds WishListFragment. swipe lays the list out, finds its one ItemTouchHelper
 * among the item decorations, reads the private mCallback by reflection and calls onSwiped on it,
 * standing in for a touch gesture. The test checks a row's text, that a tap starts the product
 * page with the SKU under "parent-sku", that a right swipe puts one in the cart, that a left swipe
 * removes an item from the wishlist, and that removing the last one shows the empty text.
 */
package com.ralralor.mec.shop.presentation.product.wishlist

import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.core.presentation.navigation.feature.Dashboard
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.dashboard.presentation.dashboard.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.view.View

/** The wishlist (the dashboard's wishlist tab, Feature WishlistHome) against the stand-in's wishlist. */
@RunWith(RobolectricTestRunner::class)
class WishListTest {

    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server

    private fun RecyclerView.swipe(position: Int, direction: Int) {
        // Without a measure and layout the list has no attached holders, so
        // findViewHolderForAdapterPosition would return null and the !! would throw.
        measure(0, 0); layout(0, 0, 1000, 3000)
        // single() fails when no touch helper, or more than one, is attached to the list.
        val helper = (0 until itemDecorationCount).map { getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        callback.onSwiped(findViewHolderForAdapterPosition(position)!!, direction)
    }

    @Test
    fun theWishlistTabListsProductsATapOpensOneASwipeAddsToTheCartAnotherRemoves() {
        Session.holdToken(server.login("gamer7", "secret7")[0])
        Session.holdUser(User(isLoggedIn = true))
        server.wishlistOf("gamer7").addAll(listOf("DS-EDGE", "FORZA-5"))
        val activity = Robolectric.buildActivity(DashboardActivity::class.java, Dashboard.createIntent(tabId = "3")).setup().get()
        val wishlist = activity.supportFragmentManager.findFragmentById(R.id.frameLayoutMain) as WishListFragment
        val list = wishlist.binding.recyclerView
        awaitUntil { list.adapter?.itemCount == 2 }
        // Laid out again so row 1 has a holder; rows follow the order the SKUs were added, so
        // position 1 is FORZA-5.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        val forza = list.findViewHolderForAdapterPosition(1)!!.itemView as TextView
        assertEquals("Forza Horizon 5  199.00 SAR", forza.text.toString())

        forza.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.ralralor.mec.shop.presentation.product.detail.ProductDetailActivity", next.component?.className)
        assertEquals("FORZA-5", next.getStringExtra("parent-sku"))

        // The right swipe on FORZA-5 leaves it listed and sets its cart quantity to 1.
        list.swipe(1, ItemTouchHelper.RIGHT)
        awaitUntil { server.cartQuantity("FORZA-5") == 1 }
        // The left swipe removes DS-EDGE at position 0, leaving only FORZA-5 on the server and in
        // the list.
        list.swipe(0, ItemTouchHelper.LEFT)
        awaitUntil { server.wishlistOf("gamer7") == setOf("FORZA-5") && list.adapter?.itemCount == 1 }

        list.swipe(0, ItemTouchHelper.LEFT)
        // Removing the last item shows the empty-wishlist text.
        awaitUntil { wishlist.binding.textViewEmptyWishList.visibility == View.VISIBLE }
    }
}
