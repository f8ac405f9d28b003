package com.ralralor.mec.shop.presentation.shop

import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.callsSettled
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import com.ralralor.core.presentation.view.input.BaseInputView
import com.ralralor.core.presentation.view.input.LocationInputView
import com.ralralor.mec.shop.presentation.shop.address.AddressSelectionFragment
import com.ralralor.mec.shop.presentation.shop.address.ShippingAddressFragment
import com.ralralor.mec.shop.presentation.shop.address.locationsearch.AddressLocationSearchFragment
import com.ralralor.mec.shop.presentation.shop.payment.PaymentFragment
import com.ralralor.mec.shop.presentation.shop.payment.VerificationFragment
import com.ralralor.mec.shop.presentation.shop.payment.StcPayVerificationBottomSheetFragment
import com.ralralor.core.model.DataHolder
import org.koin.androidx.viewmodel.ext.android.getViewModel
import viewmodel.AddressFlowViewModel
import com.ralralor.mec.shop.presentation.shop.success.OrderSummaryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The checkout (Feature Shop) from the cart: the saved address, its phone confirmed, cash on delivery confirmed by code, the order placed in the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {

    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server

    /** The way to pay titled [title] tapped where it shows on the payment step, then Place order. */
    private fun payOnScreen(payment: PaymentFragment, title: String) {
        // The saved cards are listed before the ways to pay: the row is picked by its title, where it shows on the step.
        val row = { payment.binding.recyclerViewPaymentMethods.children.firstOrNull { it.findViewById<TextView>(R.id.textViewPaymentMethod).text.toString() == title } }
        payment.awaitSettled()
        awaitUntil { row() != null }
        row()!!.tapOnScreen()
        // Place order is reached on the laid-out step, below the ways to pay and the discounts.
        payment.binding.layoutSummary.btnNext.tapOnScreen()
    }

    private fun payCashOnDelivery(shop: ShopActivity): VerificationFragment {
        payOnScreen(shop.current() as PaymentFragment, "Cash on delivery")
        awaitUntil { shop.current() is VerificationFragment && shop.current()?.view != null }
        return shop.current() as VerificationFragment
    }

    /** Cash on delivery picked and confirmed with the code sent to [phone]: the order's confirmation. */
    private fun placeCashOnDeliveryOrder(shop: ShopActivity, phone: String = "+966512345678") {
        payCashOnDelivery(shop).binding.apply { codOTPPinView.setText(server.otpCode(phone)); buttonPaymentCodSubmit.performClick() }
        awaitUntil { shop.current() is OrderSummaryFragment }
    }

    @Test
    fun theCartIsCheckedOutWithTheSavedAddressAndCashOnDelivery() {
        val shop = toPayment(server)
        placeCashOnDeliveryOrder(shop, "+966500000007")
        val summary = shop.current() as OrderSummaryFragment
        awaitUntil { summary.view != null && summary.binding.textViewOrderNumber.text.isNotEmpty() }
        val order = server.ordersOf("gamer7")[0]
        assertEquals("Order #" + order.get("increment_id").asString, summary.binding.textViewOrderNumber.text.toString())
        assertEquals("cashondelivery", order.getAsJsonObject("payment").get("method").asString)
        assertEquals("DS-EDGE", order.getAsJsonArray("items")[0].asJsonObject.get("sku").asString)
        assertEquals(0, server.cartQuantity("DS-EDGE"))
    }

    @Test
    fun backLeavesThePaymentStepForTheAddressStepAndTheCodeScreenForThePaymentStepEachOfWhichStays() {
        val shop = toPayment(server)
        shop.pressBack()
        // The address step made again acts on no answer of its earlier view: it stays, its cart read again, and sends nothing.
        assertTrue(shop.current() is AddressSelectionFragment)
        val address = shop.current() as AddressSelectionFragment
        awaitUntil { shop.getViewModel<AddressFlowViewModel>().shoppingCartResponseLiveData.value is DataHolder.Success }
        assertTrue(shop.current() === address && address.childFragmentManager.findFragmentByTag("EmailPhoneVerificationBottomSheetFragment") == null)
        address.binding.buttonSubmitAddress.tapOnScreen()
        awaitUntil { shop.current() is PaymentFragment && shop.current()?.view != null }
        payCashOnDelivery(shop)
        shop.pressBack()
        assertTrue(shop.current() is PaymentFragment)
        val payment = shop.current() as PaymentFragment
        // The payment step stays, and its STC Pay sheet names the phone confirmed at the address step.
        payOnScreen(payment, "STC Pay")
        val sheet = { payment.childFragmentManager.findFragmentByTag("StcPayVerificationBottomSheetFragment") as StcPayVerificationBottomSheetFragment? }
        awaitUntil { sheet()?.view != null }
        assertTrue(shop.current() === payment)
        assertEquals("Enter the code STC Pay sent to +966500000007", sheet()!!.binding.textViewStcPhoneNumber.text.toString())
    }

    /** The shipping form of the address step that shows. */
    private fun form(shop: ShopActivity) =
        ((shop.current() as AddressSelectionFragment).childFragmentManager.fragments.first { it is ShippingAddressFragment } as ShippingAddressFragment).binding.addressFieldsContainer

    /** player8, who has no saved address, at the address step with a new address typed, its places picked in the searches. */
    private fun newAddressTyped(city: String = "Jeddah", district: String = "Al Rawdah"): ShopActivity {
        server.setPassword("player8", "secret8")
        val shop = checkoutFromCart(server, "DS-EDGE", "player8", "secret8")
        val address = shop.current() as AddressSelectionFragment
        val form = { form(shop) }
        awaitUntil { form().isShown }
        // A user with no saved address types one: its place and street show beside the names and phone.
        assertTrue(form().findViewById<View>(R.id.inputViewCity).isShown && form().findViewById<View>(R.id.inputViewStreetOne).isShown)
        form().apply { setFirstName("Huda"); setLastName("Nasser"); setStreetOne("7 Olaya Street") }
        form().findViewById<BaseInputView>(R.id.inputViewPhoneNumber).editTextInput.setText("512345678")
        fun pick(open: () -> Unit, name: String) {
            open()
            awaitUntil { shop.current() is AddressLocationSearchFragment && shop.current()?.view != null }
            val list = { (shop.current() as AddressLocationSearchFragment).binding.recyclerViewLocations }
            awaitUntil { list().rows().any { (it as TextView).text == name } }
            list().rows().single { (it as TextView).text == name }.performClick()
            awaitUntil { shop.current() === address && address.view != null && form().isShown }
        }
        pick({ form().onCountryViewClickListener!!.invoke() }, "Saudi Arabia")
        pick({ form().onCityViewClickListener!!.invoke() }, city)
        pick({ form().onDistrictViewClickListener!!.invoke() }, district)
        awaitUntil { form().getCityNameInput() == city }
        return shop
    }

    @Test
    fun aNewAddressTypedAtCheckoutWithItsCityFromTheSearchGetsTheOrder() {
        val shop = newAddressTyped()
        val address = shop.current() as AddressSelectionFragment
        val form = { form(shop) }
        // The form built again after the searches: each field keeps its own label, the places' too.
        assertEquals("First name", form().findViewById<BaseInputView>(R.id.inputViewFirstName).textInputLayout.hint?.toString())
        assertEquals(listOf("Country", "City", "District"), listOf(R.id.inputViewCountry, R.id.inputViewCity, R.id.inputViewDistrict)
            .map { form().findViewById<LocationInputView>(it).textInputLayout.hint?.toString() })
        // "Save this address", checked, reads on the white form.
        val saveText = form().findViewById<View>(R.id.inputViewSaveAddress).findViewById<TextView>(R.id.textViewInfo)
        assertTrue(ColorUtils.calculateContrast(saveText.currentTextColor, Color.WHITE) >= 4.5)
        address.binding.buttonSubmitAddress.performClick()
        confirmPhone(server, shop, "+966512345678")
        placeCashOnDeliveryOrder(shop)
        assertEquals("Huda", server.ordersOf("player8")[0].getAsJsonObject("billing_address").get("firstname").asString)
        // "Save this address" (checked for a signed-in user) put it in the address book.
        assertEquals("7 Olaya Street", server.addressesOf("player8").single().getAsJsonArray("street")[0].asString)
    }

    @Test
    fun theAddressStepMadeAgainOnBackShowsTheFormAsLastTypedAndContinueSendsIt() {
        val shop = newAddressTyped()
        // Changed after its places were picked: another street, and not to be saved.
        form(shop).findViewById<BaseInputView>(R.id.inputViewStreetOne).editTextInput.setText("12 Tahlia Street")
        form(shop).findViewById<View>(R.id.checkBoxInput).tapOnScreen()
        (shop.current() as AddressSelectionFragment).binding.buttonSubmitAddress.tapOnScreen()
        confirmPhone(server, shop, "+966512345678")
        shop.pressBack()
        awaitUntil { form(shop).isShown }
        assertEquals("12 Tahlia Street", form(shop).findViewById<BaseInputView>(R.id.inputViewStreetOne).editTextInput.text.toString())
        assertFalse(form(shop).getSaveAddressCheckable())
        (shop.current() as AddressSelectionFragment).binding.buttonSubmitAddress.tapOnScreen()
        awaitUntil { shop.current() is PaymentFragment && shop.current()?.view != null }
        placeCashOnDeliveryOrder(shop)
        assertEquals("12 Tahlia Street", server.ordersOf("player8")[0].getAsJsonObject("billing_address").getAsJsonArray("street")[0].asString)
        assertTrue(server.addressesOf("player8").isEmpty())
    }

    @Test
    fun expressTappedOnceAfterThePlaceSearchIsTheDeliveryOfTheOrderPlaced() {
        val shop = newAddressTyped("Riyadh", "Olaya")
        val address = shop.current() as AddressSelectionFragment
        // Riyadh's options show on the step, the step settled as a user waits for it; the first tap on Express is taken.
        val express = { address.binding.recyclerViewDeliveryOptions.children.firstOrNull { (it as TextView).text.startsWith("Express delivery") } }
        awaitUntil { express() != null && callsSettled() }
        express()!!.tapOnScreen()
        address.binding.buttonSubmitAddress.tapOnScreen()
        // The cart read again as the phone sheet closes keeps Express.
        confirmPhone(server, shop, "+966512345678")
        placeCashOnDeliveryOrder(shop)
        assertEquals("Express delivery", server.ordersOf("player8")[0].get("shipping_description").asString)
    }

    @Test
    fun aWrongCashOnDeliveryCodeIsRefusedAndNoOrderIsPlaced() {
        val shop = toPayment(server)
        val verification = payCashOnDelivery(shop)
        val right = server.otpCode("+966500000007")!!
        verification.binding.codOTPPinView.setText(if (right == "1111") "2222" else "1111")
        verification.binding.buttonPaymentCodSubmit.performClick()
        awaitUntil { ShadowToast.getTextOfLatestToast() == "The code is wrong" }
        assertEquals(2, server.ordersOf("gamer7").size)
        assertEquals(1, server.cartQuantity("DS-EDGE"))
        assertTrue(shop.current() is VerificationFragment)
    }

    @Test
    fun aPromoCodeIsAppliedWithTheDiscountTheStandInComputes() {
        val payment = toPayment(server).current() as PaymentFragment
        val discounts = payment.binding.recyclerViewPaymentDiscounts
        awaitUntil { discounts.adapter?.itemCount == 3 }
        // "Discounts" on the laid-out step opens their list.
        payment.binding.textViewDiscountsTitle.tapOnScreen()
        assertEquals(View.VISIBLE, discounts.visibility)
        awaitUntil { discounts.childCount == 3 }
        val promo = discounts.rows().first { it.findViewById<EditText>(R.id.editTextPromoCode).visibility == View.VISIBLE }
        promo.findViewById<EditText>(R.id.editTextPromoCode).setText("mec10")
        promo.findViewById<View>(R.id.buttonApply).performClick()
        val applied = { discounts.rows().firstOrNull { it.findViewById<TextView>(R.id.textViewDiscountTitle).text.toString() == "MEC10" } }
        awaitUntil { applied() != null }
        // 10 % of the DualSense Edge's 899.
        assertEquals("-89.90 SAR", applied()!!.findViewById<TextView>(R.id.textViewDiscountAmount).text.toString())
    }

    @Test
    fun theWalletsCreditIsAppliedAndTakenFromTheTotal() {
        val payment = toPayment(server).current() as PaymentFragment
        val discounts = payment.binding.recyclerViewPaymentDiscounts
        awaitUntil { discounts.adapter?.itemCount == 3 }
        // The wallet's row (the stand-in lists the promo code, the wallet, Meza); applied once the cart's total is in.
        awaitUntil {
            val wallet = discounts.rows().getOrNull(1)
            wallet?.findViewById<View>(R.id.buttonApply)?.performClick()
            wallet?.findViewById<TextView>(R.id.textViewDiscountAmount)?.text.toString() == "-150.00 SAR"
        }
    }
}
