package com.ralralor.mec.shop.presentation.product.wishlist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.core.presentation.navigation.feature.WishList
import com.ralralor.core.presentation.navigation.feature.WishlistHome
import com.ralralor.mec.BackendRule
import com.ralralor.mec.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The wishlist (Feature WishList, as More and the product page open it) against the stand-in's wishlist. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class WishListTest {

    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server

    private fun WishListFragment.rows() = binding.recyclerView.let { list ->
        list.measure(0, 0); list.layout(0, 0, 400, 2000)
        (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun listsTheWishlistAndMovesPickedProductsToTheCartOrOut() {
        Session.holdToken(server.login("gamer7", "secret7")[0])
        Session.holdUser(User(isLoggedIn = true))
        server.wish("gamer7", "PS5-SLIM")
        server.wish("gamer7", "DS-EDGE")
        val activity = Robolectric.buildActivity(WishListActivity::class.java, WishList.INSTANCE.newIntent()).setup().get()
        val wishlist = activity.supportFragmentManager.fragments.first() as WishListFragment
        awaitUntil { wishlist.rows() == listOf("DualSense Edge  899.00 SAR", "PlayStation 5 Slim  1849.00 SAR") }

        // a row swiped right goes to the cart, one swiped left leaves the wishlist
        val list = wishlist.binding.recyclerView
        val swipes = (list.getItemDecorationAt(1) as ItemTouchHelper).let { helper ->
            ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        }
        swipes.onSwiped(list.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.RIGHT)
        awaitUntil { server.cartQuantity("DS-EDGE") == 1 }
        swipes.onSwiped(list.findViewHolderForAdapterPosition(1)!!, ItemTouchHelper.LEFT)
        awaitUntil { !server.wishlisted("PS5-SLIM") && wishlist.rows() == listOf("DualSense Edge  899.00 SAR") }
    }

    @Test
    fun anEmptyWishlistSaysSo() {
        Session.holdToken(server.login("gamer7", "secret7")[0])
        Session.holdUser(User(isLoggedIn = true))
        val wishlist = WishlistHome.INSTANCE.createFragment() as WishListFragment
        val activity = Robolectric.buildActivity(WishListActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, wishlist).commitNow()
        awaitUntil { wishlist.binding.textViewEmptyWishList.visibility == View.VISIBLE }
        assertEquals(0, wishlist.binding.recyclerView.adapter?.itemCount)
    }
}
