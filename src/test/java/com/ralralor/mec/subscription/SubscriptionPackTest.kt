/*
 * Opens the paywall by placing a `HomeFragment` in the dashboard and invoking
 * `HandlePaywallNavigationRef`, which adds `SubscriptionPackFragment` to the home's child manager.
 * Before the activity starts, `Session` gets gamer7's token, a logged-in user and user data with
 * id 7. One test checks that an unpaid purchase leaves the user `NotSubscribed` and that a paid
 * one subscribes and shows `SubsSuccessfulSheet`. The other checks that the trial hint's link
 * opens the cancellation sheet.
 */
package com.ralralor.mec.subscription

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import billing.PurchaseFlow
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.core.model.UserData
import com.ralralor.core.model.UserType
import com.ralralor.core.presentation.navigation.feature.Dashboard
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.dashboard.presentation.dashboard.DashboardActivity
import com.ralralor.mec.dashboard.presentation.dashboard.home.HandlePaywallNavigationRef
import com.ralralor.mec.dashboard.presentation.dashboard.home.HomeFragment
import com.ralralor.mec.subscription.presentation.CancellationInstructionSheet
import com.ralralor.mec.subscription.presentation.SubsSuccessfulSheet
import com.ralralor.mec.subscription.presentation.subscription_pack.SubscriptionPackFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The paywall from the home's premium action, against the billing stand-in (unpaid unless the test pays) and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionPackTest {

    @get:Rule
    val backend = BackendRule()

    private fun openPaywall(): Pair<DashboardActivity, SubscriptionPackFragment> {
        // Index 0 of the login result is the access token.
        val tokens = backend.server.login("gamer7", "secret7")
        Session.holdToken(tokens[0])
        Session.holdUser(User(isLoggedIn = true))
        // Id 7 is the one the server's subscription count is read for.
        Session.holdUserData(UserData(id = 7))
        val activity = Robolectric.buildActivity(DashboardActivity::class.java, Dashboard.createIntent(tabId = "0")).setup().get()
        val home = HomeFragment()
        // `commitNow` attaches the home at once, so its child manager can take the paywall on the
        // next line.
        activity.supportFragmentManager.beginTransaction().replace(R.id.frameLayoutMain, home).commitNow()
        HandlePaywallNavigationRef(home).invoke()
        // Runs the paywall's add transaction before it is looked up by its class-name tag.
        shadowOf(Looper.getMainLooper()).idle()
        val pack = home.childFragmentManager.findFragmentByTag(SubscriptionPackFragment::class.java.name) as SubscriptionPackFragment
        // The plans are on screen once the progress bar is gone.
        awaitUntil { pack.binding.loadingProgressbar.visibility == View.GONE }
        return activity to pack
    }

    /**
     * Sheets are looked up by their class name as tag on the activity's manager; the result is
     * null once a sheet is dismissed.
     */
    private fun DashboardActivity.sheet(type: Class<*>) = supportFragmentManager.findFragmentByTag(type.name)

    @Test
    fun anUnpaidPurchaseUnlocksNothingAndAPaidOneIsConfirmed() {
        val (activity, pack) = openPaywall()
        // The retry button stays hidden once the plans have loaded.
        assertEquals(View.GONE, pack.binding.retryButton.visibility)
        pack.binding.trialButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // An unpaid purchase leaves the paywall cancelable, the user `NotSubscribed` and the
        // server with no subscription for user 7.
        assertTrue(pack.isCancelable)
        assertEquals(UserType.NotSubscribed, Session.getUserType())
        assertEquals(0, backend.server.subscriptionCount(7))

        // Billing is told the next monthly purchase is paid with store-token-1, and the server is
        // told to accept that token.
        PurchaseFlow.markNextPurchasePaid("la3eb_pass", "la3eb-pass-monthly-plan", "store-token-1")
        backend.server.storePurchasePaid("store-token-1")
        pack.binding.trialButton.performClick()
        awaitUntil { activity.sheet(SubsSuccessfulSheet::class.java) != null }
        assertEquals(1, backend.server.subscriptionCount(7))
        assertEquals(UserType.Subscribed, Session.getUserType())
        (activity.sheet(SubsSuccessfulSheet::class.java) as SubsSuccessfulSheet).binding.continueButton.performClick()
        // The continue button dismisses the success sheet; the idle runs the removal before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.sheet(SubsSuccessfulSheet::class.java))
    }

    @Test
    fun theTrialHintOpensHowToCancel() {
        val (activity, pack) = openPaywall()
        // The hint text is a `Spanned` with exactly one `ClickableSpan` (`single()` fails
        // otherwise); the test calls its `onClick` directly.
        val hint = pack.binding.cancelFreeTrialInfo
        (hint.text as Spanned).getSpans(0, hint.text.length, ClickableSpan::class.java).single().onClick(hint)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.sheet(CancellationInstructionSheet::class.java) as CancellationInstructionSheet
        // The close button dismisses the sheet, so the lookup returns null after the idle.
        sheet.binding.closeButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.sheet(CancellationInstructionSheet::class.java))
    }
}
