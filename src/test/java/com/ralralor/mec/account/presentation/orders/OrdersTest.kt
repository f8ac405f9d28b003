/*
 * Covers the signed-in user's orders against the server's seeded data. The list is opened through
 * WeakNavigationController.openOrders(), while detail screens are built from an intent with an
 * order_id extra. Rows are read by laying out RecyclerViews by hand with rows(). The tests cover
 * the list, the empty state, the detail's status, items and return, shipment tracking, picking an
 * item to review, and payment detail with the PDF invoice. One test edits the server's stored
 * order JSON in place before opening the detail, so the screen loads the changed data.
 */
package com.ralralor.mec.account.presentation.orders

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonNull
import com.ralralor.core.model.Session
import com.ralralor.mec.BackendRule
import com.ralralor.mec.account.presentation.orders.detail.OrderDetailActivity
import com.ralralor.mec.account.presentation.orders.detail.OrderDetailFragment
import com.ralralor.mec.account.presentation.orders.detail.OrderTrackingFragment
import com.ralralor.mec.account.presentation.orders.detail.payment.PaymentDetailActivity
import com.ralralor.mec.account.presentation.orders.detail.payment.PaymentDetailFragment
import com.ralralor.mec.account.presentation.orders.detail.reviewdialog.ProductListReviewDialogFragment
import com.ralralor.mec.account.presentation.orders.orderlist.OrderListActivity
import com.ralralor.mec.account.presentation.orders.orderlist.OrderListFragment
import com.ralralor.mec.awaitUntil
import navigation.WeakNavigationController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.ref.WeakReference

/** The orders of the signed-in user, opened from More through the navigator, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OrdersTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Sets the password on the server and logs in, holding only the access token; nothing else in
     * the session is set.
     */
    private fun signIn(username: String) {
        backend.server.setPassword(username, "Secret777")
        Session.holdToken(backend.server.login(username, "Secret777")[0])
    }

    /** What More does: openOrders() on the navigator, then the screen it starts. */
    private fun openOrders(): OrderListActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WeakNavigationController(WeakReference(host)).openOrders()
        return Robolectric.buildActivity(OrderListActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * Robolectric does no layout pass, so the list is measured and laid out at 1000x3000; only
     * children that fit that height exist, and that height is enough for the lists here.
     */
    private fun RecyclerView.rows(): List<View> {
        measure(0, 0); layout(0, 0, 1000, 3000)
        return (0 until childCount).map(::getChildAt)
    }

    /**
     * Skips the list and builds the detail intent directly with order_id, then waits for the order
     * number text as the sign that the order has loaded.
     */
    private fun openDetail(id: Int): Pair<OrderDetailActivity, OrderDetailFragment> {
        val intent = Intent().setClassName("com.ralralor.mec", OrderDetailActivity::class.java.name).putExtra("order_id", id)
        val activity = Robolectric.buildActivity(OrderDetailActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(android.R.id.content) as OrderDetailFragment
        awaitUntil { fragment.binding.orderNumberText.text.isNotEmpty() }
        return activity to fragment
    }

    @Test
    fun listsTheUsersOrdersNewestFirstAndOpensOne() {
        signIn("gamer7")
        val activity = openOrders()
        val list = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as OrderListFragment).binding.rvOrderList
        // gamer7 has two orders, and the newest, 1001, comes first.
        awaitUntil { list.rows().size == 2 }
        val first = list.rows()[0]
        // Order 1001 is shown padded to nine digits, 000001001, while the intent below carries the
        // plain 1001.
        assertEquals("000001001", first.findViewById<TextView>(com.ralralor.mec.R.id.orderNumberText).text.toString())
        // The total is shown with two decimals followed by the currency, as in 2073.00 SAR.
        assertEquals("2073.00 SAR", first.findViewById<TextView>(com.ralralor.mec.R.id.totalText).text.toString())
        first.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, next.component?.className)
        assertEquals(1001, next.getIntExtra("order_id", 0))
    }

    @Test
    fun aUserWithoutOrdersIsAskedToShop() {
        // player8 has no orders, so the empty view appears and its shop button leads to the
        // dashboard.
        signIn("player8")
        val activity = openOrders()
        val binding = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as OrderListFragment).binding
        awaitUntil { binding.emptyView.visibility == View.VISIBLE }
        binding.btnOpenShop.performClick()
        assertEquals("com.ralralor.mec.dashboard.presentation.dashboard.DashboardActivity", shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun theDetailShowsStatusAndItemsAndAReturnChangesTheStatus() {
        signIn("gamer7")
        val (_, fragment) = openDetail(1001)
        val binding = fragment.binding
        // Before the return is requested, order 1001 is Processing, has two items and shows the
        // return button.
        assertEquals("Processing", binding.statusText.text.toString())
        assertEquals(2, binding.productList.rows().size)
        assertEquals(View.VISIBLE, binding.returnItemsButton.visibility)
        binding.returnItemsButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Both conditions are needed: the server records ready_to_refund before the screen
        // reloads, and the confirmation is only checked once the status text has changed.
        awaitUntil { backend.server.orderStatus(1001) == "ready_to_refund" && binding.statusText.text.toString() != "Processing" }
        // The latest dialog is now the confirmation that replaced the one whose positive button
        // was clicked.
        assertEquals("Your return request is sent", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun anOrderWithNoItemsListsNoneAndCannotBeReturned() {
        signIn("gamer7")
        // Order 1000 has no items, so the item list is empty and the return button is GONE rather
        // than just disabled.
        val binding = openDetail(1000).second.binding
        assertEquals(0, binding.productList.rows().size)
        assertEquals(View.GONE, binding.returnItemsButton.visibility)
    }

    @Test
    fun anItemOpensItsShipmentTimeline() {
        signIn("gamer7")
        val (activity, fragment) = openDetail(1001)
        // Tapping an item replaces the detail with OrderTrackingFragment in the same activity, so
        // there is no new intent to read.
        fragment.binding.productList.rows()[0].performClick()
        awaitUntil { activity.supportFragmentManager.findFragmentById(android.R.id.content) is OrderTrackingFragment }
        val tracking = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as OrderTrackingFragment).binding
        awaitUntil { tracking.contentWrapper.visibility == View.VISIBLE }
        assertEquals("Carrier: SMSA", tracking.carrierText.text.toString())
        assertEquals("SM123456789", tracking.shipmentNumberText.text.toString())
        val timeline = tracking.progressView
        // Level 3 has been reached and shows a date, while level 4 has not and its detail stays
        // empty.
        assertTrue(timeline.findViewById<TextView>(com.ralralor.mec.R.id.textViewLevel3Detail).text.isNotEmpty())
        assertEquals("", timeline.findViewById<TextView>(com.ralralor.mec.R.id.textViewLevel4Detail).text.toString())
    }

    @Test
    fun aShipmentNoStatusHasReachedYetShowsItsTimelineWithoutDates() {
        signIn("gamer7")
        // Every shipment status of order 1001 loses its created_at before the detail loads, so
        // even level 0 must show an empty detail while the timeline still appears.
        backend.server.ordersOf("gamer7").single { it["entity_id"].asInt == 1001 }
            .getAsJsonArray("shipment_status_details").forEach { it.asJsonObject.add("created_at", JsonNull.INSTANCE) }
        val (activity, fragment) = openDetail(1001)
        fragment.binding.productList.rows()[0].performClick()
        awaitUntil { activity.supportFragmentManager.findFragmentById(android.R.id.content) is OrderTrackingFragment }
        val tracking = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as OrderTrackingFragment).binding
        awaitUntil { tracking.contentWrapper.visibility == View.VISIBLE }
        assertEquals("", tracking.progressView.findViewById<TextView>(com.ralralor.mec.R.id.textViewLevel0Detail).text.toString())
    }

    @Test
    fun reviewingPicksAnItemAndOpensItsRatingScreen() {
        signIn("gamer7")
        val (activity, fragment) = openDetail(1001)
        fragment.binding.reviewButton.performClick()
        awaitUntil { activity.supportFragmentManager.findFragmentByTag("ProductListReviewDialogFragment") != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("ProductListReviewDialogFragment") as ProductListReviewDialogFragment
        // The review sheet lists both items of order 1001; row 1 is the DUALSENSE item, passed to
        // the rating screen as its sku.
        awaitUntil { sheet.binding.rvProductList.rows().size == 2 }
        sheet.binding.rvProductList.rows()[1].performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.ralralor.mec.shop.presentation.product.rating.ProductRatingActivity", next.component?.className)
        assertEquals("DUALSENSE", next.getStringExtra("sku"))
    }

    @Test
    fun thePaymentDetailShowsTheAmountsAndSharesTheInvoiceAsAPdf() {
        signIn("gamer7")
        val (activity, fragment) = openDetail(1001)
        fragment.binding.paymentDetailButton.performClick()
        val payment = Robolectric.buildActivity(PaymentDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val binding = (payment.supportFragmentManager.findFragmentById(android.R.id.content) as PaymentDetailFragment).binding
        // 2073.00 includes the 25.00 shipment; no COD fee is shown, and the fee row is hidden
        // instead of showing zero.
        assertEquals("2073.00 SAR", binding.totalAmount.text.toString())
        assertEquals("25.00 SAR", binding.shipmentAmount.text.toString())
        assertEquals(View.GONE, binding.codFeeAmount.visibility)
        assertEquals("Cash on delivery", binding.paymentMethodMessage.text.toString())
        binding.printButton.performClick()
        val share = shadowOf(payment).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("application/pdf", share.type)
        // The invoice is shared through the com.ralralor.mec.provider content URI, named after the
        // padded order number under receipts/.
        assertEquals("content://com.ralralor.mec.provider/receipts/000001001.pdf", share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString())
        // The file is read as ISO-8859-1 so that each byte maps to one character, which lets the
        // %PDF header and the plain total text be found in the raw bytes.
        val pdf = java.io.File(payment.cacheDir, "receipts/000001001.pdf").readText(Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF") && "Total 2073.00 SAR" in pdf)
    }
}
