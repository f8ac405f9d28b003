/*
 * Drives a checkout from the payment step through an installment plan that the test marks paid on
 * the stub server, then checks the stored order and the success screen. The shared helper picks
 * the provider, marks the session from its page address paid, and follows that page, so the app
 * then starts the success activity. That intent is built into a Robolectric activity whose
 * installment rows are read only after its total text is filled in.
 */
package com.ralralor.mec.shop.presentation.shop

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.stub.StubServer
import com.ralralor.mec.shop.presentation.shop.payment.PaymentFragment
import com.ralralor.mec.shop.presentation.shop.payment.TabbyPaymentActivity
import com.ralralor.mec.shop.presentation.shop.success.InstallmentOrderSuccessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import android.widget.TextView

/** A Tabby plan the test itself reports paid: the order is placed and its confirmation shows the plan. */
@RunWith(RobolectricTestRunner::class)
class InstallmentSuccessTest {

    /**
     * The get target puts the annotation on the property's getter, which is where JUnit looks for
     * a rule in a Kotlin class.
     */
    @get:Rule
    val backend = BackendRule()
    /**
     * The getter reads backend.server on every use rather than holding the value captured when the
     * test object was built.
     */
    private val server get() = backend.server

    @Test
    fun aPaidTabbyPlanPlacesTheOrderAndShowsItsPayments() {
        val shop = toPayment(server)
        val success = payByTabbyPaidByTheTest(server, shop)
        assertEquals(InstallmentOrderSuccessActivity::class.java.name, success.component?.className)
        val order = server.ordersOf("gamer7")[0]
        assertEquals("tabby_installments", order.getAsJsonObject("payment").get("method").asString)
        // The success screen is keyed by the order's entity_id, not by its increment_id.
        assertEquals(order.get("entity_id").asString, success.getStringExtra("order_success_id"))
        // A count of zero means the bought item left the cart once the order was placed.
        assertEquals(0, server.cartQuantity("DS-EDGE"))

        val page = Robolectric.buildActivity(InstallmentOrderSuccessActivity::class.java, success).setup().get()
        awaitUntil { page.findViewById<TextView>(R.id.tabbyTotalPriceTxt)?.text?.isNotEmpty() == true }
        // 899 SAR in four: 224.75 today, then three of 224.75.
        val rows = page.findViewById<RecyclerView>(R.id.recyclerViewTabbyInstallment)
        // Four rows of 224.75 add up to the 899 total.
        assertEquals(4, rows.adapter?.itemCount)
        // Each shows on the page with its amount and date.
        awaitUntil { rows.childCount == 4 }
        // Index 3 is the fourth and last row.
        val last = rows.getChildAt(3)
        assertEquals("224.75 SAR", last.findViewById<TextView>(R.id.textViewInstallmentAmount).text.toString())
        assertTrue(last.findViewById<TextView>(R.id.textViewInstallmentDate).text.isNotEmpty() && last.isShown)
        // contains, not equals, lets the label carry text around the amount.
        assertEquals(true, page.findViewById<TextView>(R.id.todayPriceTxt).text.contains("224.75"))
    }
}

/** The payment step's Tabby picked and its plan reported paid by the test's own call; the page Tabby's result starts. */
internal fun payByTabbyPaidByTheTest(server: StubServer, shop: ShopActivity): Intent {
    (shop.current() as PaymentFragment).pay("Tabby")
    val intent = awaitStarted(shop)
    // The session is marked paid before the page is followed, so the page that comes next is the
    // paid result and not a decline.
    server.payProvider(Uri.parse(intent.getStringExtra("tabby_url")).getQueryParameter("session"))
    val tabby = Robolectric.buildActivity(TabbyPaymentActivity::class.java, intent).setup().get()
    tabby.findViewById<WebView>(R.id.webViewInstallmentPayment).followProvidersPage()
    // The result is the intent the provider's activity starts next, which the test checks is the
    // success screen.
    return awaitStarted(tabby)
}
