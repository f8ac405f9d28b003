/*
 * Checks the checkout's rules on the payment and address steps, each test reaching its step
 * through CheckoutSteps' helpers. discountRows waits for the three discount rows and then binds
 * each row into a fresh view, so every call returns new views that must be read again after a
 * change. The tests cover a refused promo code, loyalty points taken after a phone number and a
 * code, a wallet that covers the whole order and places it, an address with an empty first name,
 * and a wrong code for the address phone.
 */
package com.ralralor.mec.shop.presentation.shop

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralralor.core.model.DataHolder
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.shop.presentation.product.cart.GetLoyaltyPointsFragment
import com.ralralor.mec.shop.presentation.product.cart.UseLoyaltyPointsFragment
import com.ralralor.mec.shop.presentation.shop.address.AddressSelectionFragment
import com.ralralor.mec.shop.presentation.shop.payment.PaymentFragment
import com.ralralor.mec.shop.presentation.shop.success.OrderSummaryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The checkout's rules from the cart against the stand-in: discounts refused or used, Meza points, an order the wallet covers, wrong input. */
@RunWith(RobolectricTestRunner::class)
class CheckoutRulesTest {

    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server

    /** The payment step's discount rows (the stand-in lists the promo code, the wallet, Meza) once they are in. */
    private fun discountRows(payment: PaymentFragment): List<View> {
        // Each call binds new row views, so a view kept from an earlier call does not show later
        // changes.
        awaitUntil { payment.binding.recyclerViewPaymentDiscounts.adapter?.itemCount == 3 }
        return payment.binding.recyclerViewPaymentDiscounts.rows()
    }

    /**
     * An EXACTLY spec makes the list lay its rows out at a known size, so holders exist for
     * findViewHolderForAdapterPosition.
     */
    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    @Test
    fun aWrongPromoCodeIsRefusedWithTheStandInsMessage() {
        val payment = toPayment(server).current() as PaymentFragment
        val promo = discountRows(payment)[0]
        promo.findViewById<EditText>(R.id.editTextPromoCode).setText("NOPE")
        promo.findViewById<View>(R.id.buttonApply).performClick()
        awaitUntil { ShadowToast.getTextOfLatestToast() == "The promo code is not valid" }
        // The rows are read again after the toast; the promo row's amount stays empty because no
        // discount was applied.
        assertEquals("", discountRows(payment)[0].findViewById<TextView>(R.id.textViewDiscountAmount).text.toString())
    }

    @Test
    fun mezaPointsAreUsedAsADiscountAfterTheProgrammesCode() {
        val shop = toPayment(server)
        discountRows(shop.current() as PaymentFragment)[2].findViewById<View>(R.id.buttonApply).performClick()
        awaitUntil { shop.current() is GetLoyaltyPointsFragment && shop.current()?.view != null }
        val phone = shop.current() as GetLoyaltyPointsFragment
        // The number is typed without a country code; the code is then looked up under "+966" plus
        // it, so the app adds that prefix before sending.
        phone.binding.inputViewMezaPhoneNumber.editTextInput.setText("512345678")
        phone.binding.buttonSubmit.performClick()
        awaitUntil { shop.current() is UseLoyaltyPointsFragment && shop.current()?.view != null }
        val use = shop.current() as UseLoyaltyPointsFragment
        use.binding.inputViewMezaOTP.editTextInput.setText(server.otpCode("+966512345678"))
        // Half of gamer7's 120 points, worth 12 SAR.
        use.binding.inputViewAmountToUse.editTextInput.setText("60")
        use.binding.buttonSubmit.performClick()
        awaitUntil { shop.current() is PaymentFragment && shop.current()?.view != null }
        val payment = shop.current() as PaymentFragment
        // Rows are bound again on each check until the Meza row shows -6.00 SAR; the summary line
        // must match.
        awaitUntil { discountRows(payment)[2].findViewById<TextView>(R.id.textViewDiscountAmount).text.toString() == "-6.00 SAR" }
        assertEquals("-6.00 SAR", payment.binding.layoutSummary.tvDiscountMeza.text.toString())
        // Each amount is inside its row: the Meza one shows, those not applied are hidden with their rows.
        payment.binding.layoutSummary.apply { assertTrue(tvDiscountMeza.isShown && !tvDiscountWallet.isShown && !tvDiscountQitaf.isShown && !tvDiscountPromo.isShown) }
    }

    @Test
    fun anOrderTheWalletCoversIsPlacedAtOnce() {
        // The charging station's 129 SAR against gamer7's 150 in the wallet.
        val shop = toPayment(server, "DS-CHARGER")
        val payment = shop.current() as PaymentFragment
        // The wallet's row, applied once the cart's total is in.
        awaitUntil { discountRows(payment).size == 3 && payment.getViewModel().shoppingCartLiveData().value is DataHolder.Success }
        discountRows(payment)[1].findViewById<View>(R.id.buttonApply).performClick()
        // The amount is capped at the 129 SAR total, not the 150 SAR balance; with the 899 SAR
        // item in CheckoutTest the full -150.00 SAR shows.
        awaitUntil { discountRows(payment)[1].findViewById<TextView>(R.id.textViewDiscountAmount).text.toString() == "-129.00 SAR" }
        // Next places the order once the ways to pay come again with the wallet applied.
        val next = payment.binding.layoutSummary.btnNext
        // The click sits inside the wait, so a click while Next is disabled is just retried. It
        // fires only while the user has 2 orders, and the new order makes 3, so no second order is
        // placed.
        awaitUntil {
            if (next.isEnabled && server.ordersOf("gamer7").size == 2) next.performClick()
            shop.current() is OrderSummaryFragment
        }
        // Index 0 is the order just placed, so the server lists a user's newest order first.
        val order = server.ordersOf("gamer7")[0]
        assertEquals("my_wallet", order.getAsJsonObject("payment").get("method").asString)
        assertEquals("DS-CHARGER", order.getAsJsonArray("items")[0].asJsonObject.get("sku").asString)
        // Placing the order empties that SKU from the server's cart.
        assertEquals(0, server.cartQuantity("DS-CHARGER"))
    }

    @Test
    fun anEmptyFieldOfANewAddressIsRefused() {
        val shop = checkoutFromCart(server, "DS-EDGE")
        val address = shop.current() as AddressSelectionFragment
        val shipping = address.childFragmentManager.fragments.first { it is com.ralralor.mec.shop.presentation.shop.address.ShippingAddressFragment }
            as com.ralralor.mec.shop.presentation.shop.address.ShippingAddressFragment
        // Two rows: the saved address, then the row that opens a new address.
        awaitUntil { shipping.view != null && (shipping.binding.rvSavedAddress.adapter?.itemCount ?: 0) == 2 }
        // The list's last row: a new address.
        shipping.binding.rvSavedAddress.apply { measure(exactly(1080), exactly(2000)); layout(0, 0, 1080, 2000) }
        shipping.binding.rvSavedAddress.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Only the first name is blank, so only its field should show an error.
        shipping.binding.addressFieldsContainer.apply { setFirstName(""); setLastName("Saleh"); setStreetOne("5 Tahlia Street"); setFullPhoneNumber("966511111111") }
        address.binding.buttonSubmitAddress.performClick()
        awaitUntil { shipping.binding.addressFieldsContainer.findViewById<com.ralralor.core.presentation.view.input.BaseInputView>(R.id.inputViewFirstName).textInputLayout.error != null }
        assertTrue(shop.current() is AddressSelectionFragment)
        // The step stays put, and no phone verification sheet is added while a field is refused.
        assertEquals(null, address.childFragmentManager.findFragmentByTag("EmailPhoneVerificationBottomSheetFragment"))
    }

    @Test
    fun aWrongCodeForTheAddressPhoneIsRefused() {
        val shop = checkoutFromCart(server, "DS-EDGE")
        val sheet = phoneSheet(server, shop)
        val right = server.otpCode("+966500000007")!!
        // Picking between two fixed codes guarantees the one entered differs from the code the
        // server sent.
        sheet.binding.phoneOtpPinView.setText(if (right == "1111") "2222" else "1111")
        sheet.binding.buttonPaymentOTPSubmit.performClick()
        awaitUntil { sheet.binding.textViewPhoneOTPWrong.visibility == View.VISIBLE }
        assertEquals("The code is wrong", sheet.binding.textViewPhoneOTPWrong.text.toString())
        assertTrue(shop.current() is AddressSelectionFragment)
    }
}
