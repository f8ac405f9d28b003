package com.ralralor.mec.shop.presentation.shop

import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.core.presentation.navigation.feature.ShoppingCart
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.callsSettled
import com.ralralor.mec.shop.presentation.product.cart.ShoppingCartActivity
import com.ralralor.mec.shop.presentation.product.cart.ShoppingCartFragment
import com.ralralor.mec.shop.presentation.shop.address.AddressSelectionFragment
import com.ralralor.mec.shop.presentation.shop.payment.PaymentFragment
import com.ralralor.mec.shop.presentation.shop.phoneAndEmailOtp.PhoneAndEmailVerificationBottomSheetFragment
import com.ralralor.stub.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Each row of the list as its adapter binds it (a row's root fills the list's height, so a laid-out list shows one). */
@Suppress("UNCHECKED_CAST")
internal fun RecyclerView.rows(): List<View> {
    val rows = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return (0 until rows.itemCount).map { i -> rows.createViewHolder(this, rows.getItemViewType(i)).also { rows.bindViewHolder(it, i) }.itemView }
}

internal fun ShopActivity.current(): Fragment? = supportFragmentManager.findFragmentById(R.id.shop_container)

/** A finger's tap on the view (pressed and lifted), as a user gives it. */
internal fun View.tap() {
    val now = SystemClock.uptimeMillis()
    dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
}

/** A finger's tap where the view shows on its window's laid-out screen, scrolled to first as a user would; a view that shows nowhere fails. */
internal fun View.tapOnScreen() {
    shadowOf(Looper.getMainLooper()).idle()
    requestRectangleOnScreen(Rect(0, 0, width, height), true)
    shadowOf(Looper.getMainLooper()).idle()
    val shown = Rect()
    assertTrue("not on the screen", getGlobalVisibleRect(shown) && !shown.isEmpty)
    val now = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
        rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, shown.exactCenterX(), shown.exactCenterY(), 0))
    shadowOf(Looper.getMainLooper()).idle()
}

/** The device's Back key pressed and let go, as the system hands it to the window. */
internal fun android.app.Activity.pressBack() {
    for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) window.decorView.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
    shadowOf(Looper.getMainLooper()).idle()
}

/** The payment step settled, as a user waits for it before picking a way to pay: every answer it asked for in and shown
 *  (none still coming, none asked for again by one that came), no loading showing. */
internal fun PaymentFragment.awaitSettled() =
    awaitUntil { callsSettled() && !binding.progressBar.isShown && !binding.progressBarAction.isShown }

/** Signed in as [user] (gamer7) with one [sku] in the cart, the checkout started from the cart's button; at the address step. */
internal fun checkoutFromCart(server: StubServer, sku: String, user: String = "gamer7", password: String = "secret7"): ShopActivity {
    Session.holdToken(server.login(user, password)[0])
    Session.holdUser(User(isLoggedIn = true))
    server.putInCart(user, sku, 1)
    val cart = Robolectric.buildActivity(ShoppingCartActivity::class.java, ShoppingCart.INSTANCE.newIntent()).setup().get()
    val cartFragment = cart.supportFragmentManager.fragments.filterIsInstance<ShoppingCartFragment>().single()
    awaitUntil { cartFragment.cartAdapter.itemCount == 1 }
    cartFragment.summaryBinding!!.virtualItemView.performClick()
    val intent = shadowOf(cart).nextStartedActivity
    assertEquals(ShopActivity::class.java.name, intent.component?.className)
    val shop = Robolectric.buildActivity(ShopActivity::class.java, intent).setup().get()
    awaitUntil { server.cartQuantity(sku) == 1 && shop.current()?.view != null }
    return shop
}

/** The address step submitted with the saved address, whose phone is not the account's: the sheet that confirms it by code. */
internal fun phoneSheet(server: StubServer, shop: ShopActivity): PhoneAndEmailVerificationBottomSheetFragment {
    val address = shop.current() as AddressSelectionFragment
    address.binding.buttonSubmitAddress.performClick()
    val sheet = { address.childFragmentManager.findFragmentByTag("EmailPhoneVerificationBottomSheetFragment") as PhoneAndEmailVerificationBottomSheetFragment? }
    awaitUntil { sheet()?.view != null && server.otpCode("+966500000007") != null }
    return sheet()!!
}

/** From the cart with [sku] to the payment step, the address's phone confirmed with the code sent to it. */
internal fun toPayment(server: StubServer, sku: String = "DS-EDGE"): ShopActivity = checkoutFromCart(server, sku).also { toPaymentFromAddress(server, it) }

/** From the address step, with the saved address, to the payment step, the address's phone confirmed with the code sent to it. */
internal fun toPaymentFromAddress(server: StubServer, shop: ShopActivity) {
    phoneSheet(server, shop)
    confirmPhone(server, shop)
}

/** The address step's phone sheet answered with the code sent to [phone]: the payment step. */
internal fun confirmPhone(server: StubServer, shop: ShopActivity, phone: String = "+966500000007") {
    val address = shop.current() as AddressSelectionFragment
    val sheet = { address.childFragmentManager.findFragmentByTag("EmailPhoneVerificationBottomSheetFragment") as PhoneAndEmailVerificationBottomSheetFragment? }
    awaitUntil { sheet()?.view != null && server.otpCode(phone) != null }
    sheet()!!.binding.phoneOtpPinView.setText(server.otpCode(phone))
    sheet()!!.binding.buttonPaymentOTPSubmit.performClick()
    awaitUntil { shop.current() is PaymentFragment && shop.current()?.view != null }
}
