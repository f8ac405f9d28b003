/*
 * Drives the wallet screens end to end under Robolectric against the server that BackendRule
 * provides, and checks both what the screens show and what the server itself records. A test that
 * needs an account signs in first: it sets a password on the server, logs in, and holds the token
 * and a logged-in User in Session, all before any activity is built, so the screen starts for that
 * user. Each screen is built from its feature's intent with
 * Robolectric.buildActivity(...).setup(). The fragment in the content container is then cast to
 * the expected type to reach its binding. Answers that arrive later are waited for with
 * awaitUntil, and settled also advances the main looper so that animated text has reached its
 * final value.
 */
package com.ralralor.mec.wallet.presentation

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.core.presentation.navigation.feature.Transactions
import com.ralralor.core.presentation.navigation.feature.Wallet
import com.ralralor.mec.BackendRule
import com.ralralor.mec.account.presentation.guest.GoogleTokenShadow
import com.ralralor.mec.account.presentation.guest.GuestBottomSheetFragment
import com.ralralor.mec.account.presentation.guest.pickGoogleAccountAndSeeItRefused
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.shop.presentation.shop.ShopActivity
import com.ralralor.mec.shop.presentation.shop.payByTabbyPaidByTheTest
import com.ralralor.mec.shop.presentation.shop.tapOnScreen
import com.ralralor.mec.shop.presentation.shop.toPaymentFromAddress
import com.ralralor.mec.wallet.presentation.transactions.TransactionsActivity
import com.ralralor.mec.wallet.presentation.transactions.TransactionsFragment
import com.ralralor.mec.wallet.presentation.wallet.WalletActivity
import com.ralralor.mec.wallet.presentation.wallet.WalletFragment
import com.ralralor.mec.wallet.presentation.wallet.WalletOnlineTopUpFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The wallet from its feature (More's wallet row and the dashboard's wallet tab id open it), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {

    @get:Rule
    val backend = BackendRule()

    private fun signIn(username: String) {
        // The password is set before login so that logging in with the same one succeeds; the
        // first element of the login answer is held as the session token.
        backend.server.setPassword(username, "Secret777")
        Session.holdToken(backend.server.login(username, "Secret777")[0])
        Session.holdUser(User(isLoggedIn = true))
    }

    /**
     * setup() carries the activity through create, start and resume, so its fragment is already
     * attached when the test reads it.
     */
    private fun openWallet() = Robolectric.buildActivity(WalletActivity::class.java, Wallet.INSTANCE.newIntent()).setup().get()

    /**
     * Returns null when nothing sits in the content container, so a caller's cast then fails
     * instead of testing the wrong screen.
     */
    private fun FragmentActivity.top(): Fragment? = supportFragmentManager.findFragmentById(android.R.id.content)

    /** Idles the main looper a while, so the balance's animation ends. */
    private fun settled(condition: () -> Boolean): Boolean {
        // Advances the main looper's clock by 300 ms and runs what falls due; awaitUntil calls
        // this repeatedly, so time moves on between checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return condition()
    }

    @Test
    fun aCodeRaisesTheBalanceOnceAndIsRefusedWhenRedeemedAgain() {
        signIn("gamer7")
        val binding = (openWallet().top() as WalletFragment).binding
        // The balance and the history (the spend summary) are answers of their own.
        awaitUntil { settled { binding.txtBalance.text.toString() == "150.00 SAR" && binding.txtHistorySpend.text.isNotEmpty() } }
        // The pattern fixes the wording and the form of the last spend's date, not the amounts.
        assertTrue(binding.txtHistorySpend.text.matches(Regex("You spent .+ SAR, last on [A-Z][a-z]{2} \\d{1,2}, 2026")))
        // Redeem stays disabled until the code field has text, as the next two lines show.
        assertFalse(binding.btnRedeemCode.isEnabled)
        binding.inputViewWalletCodeRedeem.editTextInput.setText("LA3EB-100")
        assertTrue(binding.btnRedeemCode.isEnabled)
        // The balance goes from 150.00 to 250.00 SAR, so this code is worth 100, and the server's
        // balance for account 7 must agree.
        binding.btnRedeemCode.performClick()
        awaitUntil { settled { binding.txtBalance.text.toString() == "250.00 SAR" } }
        assertEquals(250.0, backend.server.walletBalance(7), 0.0)
        // The same code is sent a second time. The server refuses it, a toast says so, and the
        // balance stays at 250.
        binding.btnRedeemCode.performClick()
        awaitUntil { ShadowToast.getTextOfLatestToast() == "This code was already redeemed" }
        assertEquals(250.0, backend.server.walletBalance(7), 0.0)
    }

    /**
     * GoogleTokenShadow takes the place of the Google token call, and instrumentedPackages lets
     * Robolectric apply shadows inside com.google.android.gms.auth.
     */
    @Test
    @Config(shadows = [GoogleTokenShadow::class], instrumentedPackages = ["com.google.android.gms.auth"])
    fun aGuestGetsTheGuestSheetInsteadOfRedeeming() {
        // With no signIn, the wallet shows the log-in prompt where the balance would be.
        val activity = openWallet()
        val binding = (activity.top() as WalletFragment).binding
        assertEquals("Log in to see your balance", binding.txtBalance.text.toString())
        binding.btnTopUp.performClick()
        // Idling lets the sheet's fragment transaction commit before the sheet is looked up by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet's Google sign-in, started from the wallet, gets its result there: the stand-in's refusal shows.
        (activity.supportFragmentManager.findFragmentByTag("guest-modal-dialog") as GuestBottomSheetFragment).binding.imageButtonGoogle.performClick()
        pickGoogleAccountAndSeeItRefused(activity, email = "wallet.guest@gmail.com")
    }

    @Test
    fun aTopUpAmountGoesAloneIntoTheCartThenToCheckoutAndPaidRaisesTheBalance() {
        signIn("gamer7")
        val activity = openWallet()
        (activity.top() as WalletFragment).binding.btnTopUp.performClick()
        // Top up swaps the content fragment in the same activity, so top() changes type.
        awaitUntil { activity.top() is WalletOnlineTopUpFragment }
        val binding = (activity.top() as WalletOnlineTopUpFragment).binding
        // The amounts arrive from the server, so the test waits for all three tiles before reading
        // them.
        awaitUntil { binding.flexboxLayoutWalletAmountGroup.childCount == 3 }
        val amounts = binding.flexboxLayoutWalletAmountGroup.children.toList()
        assertEquals(listOf("50", "100", "200"), amounts.map { it.findViewById<android.widget.TextView>(com.ralralor.mec.R.id.textViewAmount)!!.text.toString() })
        assertFalse(binding.buttonWalletTopUp.isEnabled)
        // Each amount reads on its tile; the one picked last shows its check, alone.
        amounts[0].tapOnScreen()
        // Picking 100 after 50 must move the check off the first tile, so only one amount is ever
        // selected.
        amounts[1].tapOnScreen()
        val check = { tile: android.view.View -> tile.findViewById<android.view.View>(com.ralralor.mec.R.id.imageViewWalletTopUpCheck).isShown }
        assertEquals(listOf(false, true, false), amounts.map(check))
        val tile = (amounts[1].background as android.graphics.drawable.GradientDrawable).color!!.defaultColor
        // The picked tile's fill and its amount text must reach a contrast ratio of at least
        // 4.5:1, the WCAG AA level for normal text.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(amounts[1].findViewById<android.widget.TextView>(com.ralralor.mec.R.id.textViewAmount).currentTextColor, tile) >= 4.5)
        binding.buttonWalletTopUp.performClick()
        // The shadow records the checkout start instead of launching it. The peek waits without
        // consuming the intent, and nextStartedActivity then takes it.
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val checkout = shadowOf(activity).nextStartedActivity
        assertEquals("com.ralralor.mec.shop.presentation.shop.ShopActivity", checkout.component?.className)
        assertTrue(checkout.getBooleanExtra("isWallet", false))
        // The server's cart holds exactly one WALLET-TOPUP-100, matching the 100 tile that was
        // picked.
        assertEquals(1, backend.server.cartQuantity("WALLET-TOPUP-100"))

        // Nothing to ship: the billing address shown (the saved one) is sent, its phone confirmed, and the top-up paid.
        val shop = Robolectric.buildActivity(ShopActivity::class.java, checkout).setup().get()
        // The recorded intent is replayed into a real ShopActivity, and the helpers take it from
        // the address step through payment.
        toPaymentFromAddress(backend.server, shop)
        payByTabbyPaidByTheTest(backend.server, shop)
        // Once paid, the top-up leaves the cart and the balance goes from 150 to 250.
        awaitUntil { backend.server.cartQuantity("WALLET-TOPUP-100") == 0 }
        assertEquals(250.0, backend.server.walletBalance(7), 0.0)
    }

    @Test
    fun transactionsAreListedAndACodeIsCopied() {
        signIn("gamer7")
        val activity = Robolectric.buildActivity(TransactionsActivity::class.java, Transactions.INSTANCE.newIntent()).setup().get()
        val list = (activity.top() as TransactionsFragment).binding.recyclerViewWalletSpendHistory
        // rows() measures and lays out the list itself, at 1000 by 2000 px, so that childCount
        // counts the rows the adapter has bound.
        fun rows(): Int { list.measure(0, 0); list.layout(0, 0, 1000, 2000); return list.childCount }
        awaitUntil { rows() == 2 }
        // Tapping the first row copies its code; both the clipboard and the toast must confirm it.
        list.getChildAt(0).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("LA3EB-WELCOME", clipboard.primaryClip?.getItemAt(0)?.text.toString())
        assertEquals("Copied to the clipboard", ShadowToast.getTextOfLatestToast())
    }
}
