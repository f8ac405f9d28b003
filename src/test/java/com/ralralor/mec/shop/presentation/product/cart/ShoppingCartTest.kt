/*
 * Exercises the shopping cart under Robolectric, both as the dashboard's cart tab and as
 * ShoppingCartActivity, against BackendRule's server. Each test signs in, seeds the server's cart
 * with putInCart, and waits with awaitUntil for the adapter and the summary to show those lines.
 * Quantity buttons are reached by their child index in a laid-out row. Swipes are sent straight to
 * the list's ItemTouchHelper callback, and then the server's cart and wishlist are checked. Any
 * failed assertion or a timeout in awaitUntil fails the test.
 */
package com.ralralor.mec.shop.presentation.product.cart

import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.core.presentation.navigation.feature.Dashboard
import com.ralralor.core.presentation.navigation.feature.ShoppingCart
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.dashboard.presentation.dashboard.DashboardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The cart (the dashboard's cart tab, Feature ShoppingCartHome, and More's cart row, Feature ShoppingCart) against the stand-in's cart. */
@RunWith(RobolectricTestRunner::class)
class ShoppingCartTest {

    /**
     * BackendRule gives each test a fresh server, so quantities start from what the test puts in.
     */
    @get:Rule
    val backend = BackendRule()
    /**
     * A getter rather than a stored value, so it always reads the server the rule currently holds.
     */
    private val server get() = backend.server

    /**
     * Holds the first token returned by login and a signed-in User, which the cart calls need, and
     * so it runs before any activity is built.
     */
    private fun signIn() {
        Session.holdToken(server.login("gamer7", "secret7")[0])
        Session.holdUser(User(isLoggedIn = true))
    }

    /**
     * Lays the list out in a box big enough for every row, so findViewHolderForAdapterPosition
     * returns a holder, and returns the row as a ViewGroup so its buttons can be reached by index.
     */
    private fun RecyclerView.row(position: Int): ViewGroup {
        measure(0, 0); layout(0, 0, 1000, 3000)
        return findViewHolderForAdapterPosition(position)!!.itemView as ViewGroup
    }

    /** Swipes the cart's line at [position] to [direction], as the list's swipe helper hands it on. */
    private fun RecyclerView.swipe(position: Int, direction: Int) {
        // ItemTouchHelper attaches itself to a RecyclerView as an item decoration, so it is found
        // among the decorations, and single() fails if there is none or more than one.
        val helper = (0 until itemDecorationCount).map { getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // The callback is a private field, so it is read by reflection, and calling onSwiped
        // directly skips any touch-gesture simulation.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // The holder is null unless the list has been laid out, which is why each swipe is
        // preceded by a row call.
        callback.onSwiped(findViewHolderForAdapterPosition(position)!!, direction)
    }

    @Test
    fun theCartTabShowsTheLinesAndTotalsChangesQuantitiesAndGoesToCheckout() {
        signIn()
        server.putInCart("gamer7", "DS-EDGE", 2)
        server.putInCart("gamer7", "PS5-SLIM", 1)
        // Tab id "2" makes the dashboard show ShoppingCartFragment in frameLayoutMain.
        val activity = Robolectric.buildActivity(DashboardActivity::class.java, Dashboard.createIntent(tabId = "2")).setup().get()
        val cart = activity.supportFragmentManager.findFragmentById(R.id.frameLayoutMain) as ShoppingCartFragment
        val list = cart.binding.recyclerViewShoppingCart
        // 2 × 899 + 1849 (the Slim discounted)
        awaitUntil { cart.cartAdapter.itemCount == 2 && cart.summaryBinding?.subtotalExclShippingValue?.text == "3647.00 SAR" }

        list.row(0).getChildAt(2).performClick()
        // Child 2 of a row raises the quantity, so DS-EDGE goes from 2 to 3 and the subtotal
        // becomes 3 × 899 + 1849 = 4546.00 SAR.
        awaitUntil { server.cartQuantity("DS-EDGE") == 3 && cart.summaryBinding?.subtotalExclShippingValue?.text == "4546.00 SAR" }
        // Child 1 lowers the quantity, and the second line holds just 1, so lowering it takes the
        // line out of the cart entirely.
        list.row(1).getChildAt(1).performClick()
        awaitUntil { server.cartQuantity("PS5-SLIM") == 0 && cart.cartAdapter.itemCount == 1 }

        cart.summaryBinding!!.virtualItemView.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.ralralor.mec.shop.presentation.shop.ShopActivity", next.component?.className)
        // The default is true, so a false result proves the extra was put as false rather than
        // being absent.
        assertFalse(next.getBooleanExtra("isVirtual", true))
    }

    @Test
    fun aLineSwipedRightMovesToTheWishlistAndOneSwipedLeftIsRemovedOnceConfirmed() {
        signIn()
        server.putInCart("gamer7", "DS-EDGE", 1)
        server.putInCart("gamer7", "FORZA-5", 1)
        server.putInCart("gamer7", "PS5-SLIM", 1)
        // Opens the standalone cart activity; unlike the dashboard tab, its fragment is looked up
        // by type among the activity's fragments.
        val activity = Robolectric.buildActivity(ShoppingCartActivity::class.java, ShoppingCart.INSTANCE.newIntent()).setup().get()
        val cart = activity.supportFragmentManager.fragments.filterIsInstance<ShoppingCartFragment>().single()
        val list = cart.binding.recyclerViewShoppingCart
        awaitUntil { cart.cartAdapter.itemCount == 3 }

        // Laid out only so the swipe helper can find the holder at position 0.
        list.row(0)
        list.swipe(0, ItemTouchHelper.RIGHT)
        // A right swipe moves the line to the wishlist and takes it out of the cart, so there are
        // two lines left.
        awaitUntil { "DS-EDGE" in server.wishlistOf("gamer7") && cart.cartAdapter.itemCount == 2 }
        assertEquals(0, server.cartQuantity("DS-EDGE"))

        // The removed line moved the second SKU up to position 0, so it is laid out again before
        // the next swipe.
        list.row(0)
        list.swipe(0, ItemTouchHelper.LEFT)
        // Idling the main looper lets the confirmation sheet be added to the cart's child fragment
        // manager before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = cart.childFragmentManager.fragments.filterIsInstance<CartConfirmBottomSheetDialogFragment>().single()
        // Tapping buttonCancel on this sheet is what removes the line, as the wait below shows.
        sheet.binding.buttonCancel.performClick()
        awaitUntil { server.cartQuantity("FORZA-5") == 0 && cart.cartAdapter.itemCount == 1 }
        // Unlike the right swipe, the confirmed removal does not put the product in the wishlist.
        assertFalse("FORZA-5" in server.wishlistOf("gamer7"))
    }

    @Test
    fun moreThanTheStockIsRefusedAndTheQuantityStays() {
        signIn()
        // Ten are put in the cart so that one more is beyond what the server holds in stock.
        server.putInCart("gamer7", "FORZA-5", 10)
        val activity = Robolectric.buildActivity(ShoppingCartActivity::class.java, ShoppingCart.INSTANCE.newIntent()).setup().get()
        val cart = activity.supportFragmentManager.fragments.filterIsInstance<ShoppingCartFragment>().single()
        awaitUntil { cart.cartAdapter.itemCount == 1 }

        cart.binding.recyclerViewShoppingCart.row(0).getChildAt(2).performClick()
        // The toast is shown after a server round trip, so the test waits for it before reading
        // its text.
        awaitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Not enough of this product is in stock", ShadowToast.getTextOfLatestToast())
        // The refused increase leaves the server's quantity unchanged.
        assertEquals(10, server.cartQuantity("FORZA-5"))
    }
}
