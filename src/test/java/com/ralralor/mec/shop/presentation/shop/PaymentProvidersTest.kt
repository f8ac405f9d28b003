package com.ralralor.mec.shop.presentation.shop

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.BackendRule
import com.ralralor.mec.shop.presentation.shop.address.AddressSelectionFragment
import com.ralralor.mec.shop.presentation.shop.payment.CvvFragment
import com.ralralor.mec.shop.presentation.shop.payment.FailedPaymentFragment
import com.ralralor.mec.shop.presentation.shop.payment.PaymentFragment
import com.ralralor.mec.shop.presentation.shop.payment.PaymentNewCardBottomSheetFragment
import com.ralralor.mec.shop.presentation.shop.payment.StcPayVerificationBottomSheetFragment
import com.ralralor.mec.shop.presentation.shop.payment.TabbyPaymentActivity
import com.ralralor.mec.shop.presentation.shop.payment.TamaraPaymentActivity
import com.ralralor.mec.shop.presentation.shop.payment.ThreeDsFragment
import com.ralralor.mec.shop.presentation.shop.success.OrderSummaryFragment
import com.ralralor.stub.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.ralralor.core.data.api.ShopApi
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import retrofit2.Retrofit
import java.net.HttpURLConnection
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.TimeUnit
import java.net.URL

/** The checkout's card, PayPal, STC Pay, Tabby and Tamara paths from the payment step: the providers' stand-ins decline, so each ends on the failed payment, unless the test's own call reports it paid (then the order's confirmation). */
@RunWith(RobolectricTestRunner::class)
class PaymentProvidersTest {

    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server

    private fun FragmentManager.failed() = findFragmentByTag("FailedPaymentFragment") is FailedPaymentFragment

    /** A new card typed in the card row's sheet: the issuer's 3-D Secure page. */
    private fun payWithNewCard(shop: ShopActivity): WebView {
        val payment = shop.current() as PaymentFragment
        // Beside the saved cards, the card's row offers a new card.
        payment.row("Card").findViewById<View>(R.id.textViewAddNewCard).performClick()
        awaitUntil { payment.childFragmentManager.findFragmentByTag("PaymentNewCardBottomSheetFragment")?.view != null }
        val sheet = payment.childFragmentManager.findFragmentByTag("PaymentNewCardBottomSheetFragment") as PaymentNewCardBottomSheetFragment
        sheet.binding.inputViewCreditCardHolder.editTextInput.setText("Gamer Seven")
        sheet.binding.inputViewCreditCardNumber.editTextInput.setText("4242424242424242")
        sheet.binding.inputViewCreditCardExpiryDate.editTextInput.setText("12/35")
        sheet.binding.inputViewCreditCardHolderCVVNumber.editTextInput.setText("123")
        sheet.binding.btnPaymentNextCardForm.performClick()
        awaitUntil { shop.current() is ThreeDsFragment && shop.current()?.view != null }
        return (shop.current() as ThreeDsFragment).binding.webView3dsPayment
    }

    /** The 3-D Secure page's session reported paid by the test's own call, the page followed: the confirmation of the order placed. */
    private fun payThreeDSecureAndSeeTheOrder(shop: ShopActivity, webView: WebView, method: String) {
        awaitUntil { shadowOf(webView).lastLoadedUrl != null }
        server.payProvider(Uri.parse(shadowOf(webView).lastLoadedUrl).getQueryParameter("session"))
        webView.followProvidersPage()
        awaitUntil { shop.current() is OrderSummaryFragment && shop.current()?.view != null }
        val summary = (shop.current() as OrderSummaryFragment).binding
        awaitUntil { summary.textViewOrderNumber.text.isNotEmpty() && summary.recyclerViewOrderItems.childCount == 1 }
        val order = server.ordersOf("gamer7")[0]
        assertEquals(method, order.getAsJsonObject("payment").get("method").asString)
        assertEquals("Order #" + order.get("increment_id").asString, summary.textViewOrderNumber.text.toString())
        assertEquals("Total: %.2f SAR".format(order.get("grand_total").asDouble), summary.textViewOrderTotal.text.toString())
        assertEquals("1 × DualSense Edge", (summary.recyclerViewOrderItems.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun aNewCardGoesThroughThreeDSecureWhichTheIssuerDeclines() {
        answerAtOnce()
        val shop = toPayment(server)
        val webView = payWithNewCard(shop)
        // The decline's cancel answered at once, before the failure page's handler ends.
        atOnce = true
        webView.followProvidersPage()
        atOnce = false
        awaitUntil { shop.supportFragmentManager.failed() }
        assertEquals(2, server.ordersOf("gamer7").size)
        // "Try another card" leaves the issuer's page for the payment step.
        (shop.supportFragmentManager.findFragmentByTag("FailedPaymentFragment") as FailedPaymentFragment).binding.buttonTryAnotherCard.performClick()
        awaitUntil { shop.current() is PaymentFragment && shop.current()?.view != null && !shop.supportFragmentManager.failed() }
    }

    @Test
    fun aNewCardPaidOnItsThreeDSecurePageOpensTheConfirmationOfItsOrder() {
        val shop = toPayment(server)
        payThreeDSecureAndSeeTheOrder(shop, payWithNewCard(shop), "checkoutcom_card_payment")
    }

    @Test
    fun aSavedCardWithItsCvvGoesThroughThreeDSecureAndPaidOpensTheConfirmation() {
        val shop = toPayment(server)
        (shop.current() as PaymentFragment).pay("•••• 4242")
        awaitUntil { shop.current() is CvvFragment && shop.current()?.view != null }
        val cvv = shop.current() as CvvFragment
        cvv.binding.inputViewCvc.editTextInput.setText("321")
        cvv.binding.buttonPay.performClick()
        awaitUntil { shop.current() is ThreeDsFragment && shop.current()?.view != null }
        payThreeDSecureAndSeeTheOrder(shop, (shop.current() as ThreeDsFragment).binding.webView3dsPayment, "checkoutcom_vault")
    }

    @Test
    fun payPalSendsThePayerBackUnpaidToTheFailedPayment() {
        val shop = toPayment(server)
        (shop.current() as PaymentFragment).pay("PayPal")
        val page = awaitStarted(shop)
        assertEquals(Intent.ACTION_VIEW, page.action)
        // PayPal's page sends the payer back by the checkout's failure link.
        val back = Robolectric.buildActivity(ShopActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(providersNextPage(page.dataString!!)))).setup().get()
        awaitUntil { (back.current() as? PaymentFragment)?.let { it.view != null && it.childFragmentManager.failed() } == true }
        assertEquals(2, server.ordersOf("gamer7").size)
    }

    @Test
    fun stcPayDeclinesThePaymentOnceItsCodeIsConfirmed() {
        val shop = toPayment(server)
        val payment = shop.current() as PaymentFragment
        val sheet = payWithStc(payment)
        sheet.binding.editTextStcOTP.setText(server.otpCode("+966500000007"))
        sheet.binding.buttonPaymentStcOTPSubmit.performClick()
        awaitUntil { payment.childFragmentManager.failed() }
        assertEquals(2, server.ordersOf("gamer7").size)
    }

    @Test
    fun aWrongStcPayCodeIsRefusedAndTheSheetStays() {
        val payment = toPayment(server).current() as PaymentFragment
        val sheet = payWithStc(payment)
        confirmAWrongStcPayCode(sheet)
        // The refusal shows beside the field, the sheet's content stays.
        assertTrue(sheet.binding.textViewOTPWrong.isShown && sheet.binding.editTextStcOTP.isShown)
        assertEquals("The code is wrong", sheet.binding.textViewOTPWrong.text.toString())
        assertTrue(sheet.isAdded && !payment.childFragmentManager.failed())
        payStcPayAndSeeTheOrder(payment, sheet)
    }

    @Test
    fun stcPayCancelledThenChosenAgainGivesANewSheetWhoseRightCodePays() {
        val payment = toPayment(server).current() as PaymentFragment
        val first = payWithStc(payment)
        confirmAWrongStcPayCode(first)
        first.binding.buttonPaymentStcOTPCancel.tapOnScreen()
        awaitUntil { !first.isAdded }
        // The next sheet acts on its own answers only: it stays, its field shown, no refusal of the first sheet's code.
        val sheet = payWithStc(payment)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(sheet.isAdded && sheet.binding.editTextStcOTP.isShown && !sheet.binding.textViewOTPWrong.isShown)
        payStcPayAndSeeTheOrder(payment, sheet)
    }

    @Test
    fun thePaymentStepBroughtBackAfterADeclinedStcPayOpensNoPageOrSheetUnasked() {
        val shop = toPayment(server)
        val payment = shop.current() as PaymentFragment
        // PayPal's and Tabby's pages opened (and left), then STC Pay declined, and "Try another card".
        payment.pay("PayPal")
        awaitStarted(shop)
        payment.pay("Tabby")
        awaitStarted(shop)
        val sheet = payWithStc(payment)
        sheet.binding.editTextStcOTP.setText(server.otpCode("+966500000007"))
        sheet.binding.buttonPaymentStcOTPSubmit.tapOnScreen()
        awaitUntil { payment.childFragmentManager.failed() }
        // "Try another card" over the payment step itself takes it off: the address step, which stays; its Continue, the payment step.
        (payment.childFragmentManager.findFragmentByTag("FailedPaymentFragment") as FailedPaymentFragment).binding.buttonTryAnotherCard.tapOnScreen()
        assertTrue(shop.current() is AddressSelectionFragment)
        (shop.current() as AddressSelectionFragment).binding.buttonSubmitAddress.tapOnScreen()
        awaitUntil { shop.current().let { it is PaymentFragment && it !== payment && it.view != null } }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The step made anew opens nothing of the answers its earlier view got: no STC Pay sheet, no PayPal or Tabby page.
        assertEquals(null, (shop.current() as PaymentFragment).childFragmentManager.findFragmentByTag("StcPayVerificationBottomSheetFragment"))
        assertEquals(null, shadowOf(shop).peekNextStartedActivity())
    }

    @Test
    fun tabbysPageFailsAnUnpaidPlan() {
        val shop = toPayment(server)
        (shop.current() as PaymentFragment).pay("Tabby")
        val intent = awaitStarted(shop)
        assertEquals(TabbyPaymentActivity::class.java.name, intent.component?.className)
        val tabby = Robolectric.buildActivity(TabbyPaymentActivity::class.java, intent).setup().get()
        val page = tabby.supportFragmentManager.fragments.single()
        page.requireView().findViewById<WebView>(R.id.webViewInstallmentPayment).followProvidersPage()
        awaitUntil { page.childFragmentManager.failed() }
        awaitUntil { server.providerStatus(Uri.parse(intent.getStringExtra("tabby_url")).getQueryParameter("session")) == "failed" }
    }

    @Test
    fun tamarasPageFailsAnUnpaidPlan() {
        val shop = toPayment(server)
        (shop.current() as PaymentFragment).pay("Tamara")
        val intent = awaitStarted(shop)
        assertEquals(TamaraPaymentActivity::class.java.name, intent.component?.className)
        val tamara = Robolectric.buildActivity(TamaraPaymentActivity::class.java, intent).setup().get()
        tamara.findViewById<WebView>(R.id.webViewInstallmentPayment).followProvidersPage()
        awaitUntil { tamara.supportFragmentManager.failed() }
        assertEquals(2, server.ordersOf("gamer7").size)
    }

    private var atOnce = false

    /** The backend's answers, while [atOnce], come on the caller's thread before its call returns (set before the first call, so Koin's own one is never made). */
    private fun answerAtOnce() {
        val koin = GlobalContext.get()
        val pool = koin.get<OkHttpClient>().dispatcher.executorService
        val direct = object : AbstractExecutorService() {
            override fun execute(command: Runnable) = if (atOnce) command.run() else pool.execute(command)
            override fun shutdown() {}
            override fun shutdownNow() = mutableListOf<Runnable>()
            override fun isShutdown() = false
            override fun isTerminated() = false
            override fun awaitTermination(timeout: Long, unit: TimeUnit) = true
        }
        val client = koin.get<OkHttpClient>().newBuilder().dispatcher(Dispatcher(direct)).build()
        loadKoinModules(module { single<ShopApi> { koin.get<Retrofit>().newBuilder().client(client).build().create(ShopApi::class.java) } })
    }

    /** A wrong code confirmed in STC Pay's sheet: refused. */
    private fun confirmAWrongStcPayCode(sheet: StcPayVerificationBottomSheetFragment) {
        val right = server.otpCode("+966500000007")!!
        sheet.binding.editTextStcOTP.setText(if (right == "1111") "2222" else "1111")
        sheet.binding.buttonPaymentStcOTPSubmit.tapOnScreen()
        awaitUntil { sheet.binding.textViewOTPWrong.visibility == View.VISIBLE }
    }

    /** The right code typed in the sheet, the wallet's payment reported made by the test's own call: the order's confirmation. */
    private fun payStcPayAndSeeTheOrder(payment: PaymentFragment, sheet: StcPayVerificationBottomSheetFragment) {
        sheet.binding.editTextStcOTP.setText(server.otpCode("+966500000007"))
        server.payProvider(sheet.requireArguments().getString("otp_token"))
        sheet.binding.buttonPaymentStcOTPSubmit.tapOnScreen()
        val shop = payment.requireActivity() as ShopActivity
        awaitUntil { (shop.current() as? OrderSummaryFragment)?.view != null && server.ordersOf("gamer7").size == 3 }
        assertEquals("stcpay", server.ordersOf("gamer7")[0].getAsJsonObject("payment").get("method").asString)
    }

    private fun payWithStc(payment: PaymentFragment): StcPayVerificationBottomSheetFragment {
        payment.pay("STC Pay")
        awaitUntil { payment.childFragmentManager.findFragmentByTag("StcPayVerificationBottomSheetFragment")?.view != null }
        return payment.childFragmentManager.findFragmentByTag("StcPayVerificationBottomSheetFragment") as StcPayVerificationBottomSheetFragment
    }
}

/** The payment step's row of a way to pay (a saved card by its last digits), once listed and the step settled. */
internal fun PaymentFragment.row(title: String): View {
    val find = { binding.recyclerViewPaymentMethods.rows().firstOrNull { it.findViewById<TextView>(R.id.textViewPaymentMethod).text.toString() == title } }
    awaitSettled()
    awaitUntil { find() != null }
    return find()!!
}

/** A way to pay picked, and the step's next button. */
internal fun PaymentFragment.pay(title: String) {
    row(title).performClick()
    binding.layoutSummary.btnNext.performClick()
}

internal fun awaitStarted(activity: android.app.Activity): Intent {
    var started: Intent? = null
    awaitUntil { started = shadowOf(activity).nextStartedActivity; started != null }
    return started!!
}

/** Where a provider's page of the stand-in sends the payer's browser next (its result page or a return link). */
internal fun providersNextPage(url: String): String {
    val page = URL(url).openConnection() as HttpURLConnection
    page.instanceFollowRedirects = false
    return page.getHeaderField("Location").also { page.disconnect() }
}

/** The web view's page as a browser goes on from it: the next page is started in it. */
internal fun WebView.followProvidersPage() {
    val web = shadowOf(this)
    awaitUntil { web.lastLoadedUrl != null }
    web.webViewClient.onPageStarted(this, providersNextPage(web.lastLoadedUrl), null)
}
