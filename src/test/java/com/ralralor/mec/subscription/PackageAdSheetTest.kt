/*
 * Opens `PackageAdSheet` from gamer7's own profile and waits for its plans to load. It opens
 * either through the record button or, with `boost` set, through
 * `WeakNavigationController.showBoostSheet`. The first test replaces `SubscriptionApi` in Koin so
 * a purchase finishes at once. It then checks that an unpaid tap changes nothing and that a paid
 * yearly plan subscribes user 7 and closes the sheet. The boost test checks the sheet stays open
 * for a user without the pass.
 */
package com.ralralor.mec.subscription

import android.content.Intent
import android.os.Looper
import android.view.View
import billing.PurchaseFlow
import com.ralralor.core.data.api.SubscriptionApi
import com.ralralor.core.model.Session
import com.ralralor.core.model.UserType
import com.ralralor.mec.BackendRule
import com.ralralor.mec.account.presentation.account.AccountFragment
import com.ralralor.mec.account.presentation.profile.gamerprofile.GamerProfileActivity
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.signIn
import com.ralralor.mec.subscription.presentation.PackageAdSheet
import kotlinx.coroutines.runBlocking
import navigation.WeakNavigationController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference

/** The upsell sheet from the own profile's voice intro button, against the billing stand-in (unpaid unless the test pays). */
@RunWith(RobolectricTestRunner::class)
class PackageAdSheetTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Both paths put the sheet in `profile.childFragmentManager` under its class name; the
     * main-looper idle runs that transaction before the lookup.
     */
    private fun openFromProfile(boost: Boolean = false): Pair<AccountFragment, PackageAdSheet> {
        backend.server.signIn("gamer7", "secret7", 7)
        Session.holdIamAccountId("7")
        val intent = Intent().setClassName("com.ralralor.mec", GamerProfileActivity::class.java.name)
        val activity = Robolectric.buildActivity(GamerProfileActivity::class.java, intent).setup().get()
        val profile = activity.currentFragment() as AccountFragment
        // The boost branch shows the boost variant of the sheet directly, without a tap on the
        // profile.
        if (boost) WeakNavigationController(WeakReference(activity)).showBoostSheet(profile.childFragmentManager)
        else profile.binding.includeAccountProfile.recordImageView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = profile.childFragmentManager.findFragmentByTag(PackageAdSheet::class.java.name) as PackageAdSheet
        awaitUntil { sheet.binding.loadingProgressBar.visibility == View.GONE }
        return profile to sheet
    }

    /** The stand-in's answer to a purchase is in before purchase() returns, as on a busy machine: the sheet acts on it. */
    private fun answerPurchasesAtOnce() {
        // Takes the `SubscriptionApi` bound at this point, so the new binding can forward every
        // call to it.
        val api = GlobalContext.get().get<SubscriptionApi>()
        loadKoinModules(module {
            // The delegate forwards every call but wraps `purchase` in `runBlocking`, so the reply
            // is in before the call returns. It must be loaded before the sheet is created.
            single<SubscriptionApi> { object : SubscriptionApi by api { override suspend fun purchase(request: Map<String, Any?>) = runBlocking { api.purchase(request) } } }
        })
    }

    @Test
    fun theVoiceUpsellShowsThePlansAndAnUnpaidPurchaseUnlocksNothing() {
        // Called before `openFromProfile`, so the sheet is created only after the binding is
        // replaced.
        answerPurchasesAtOnce()
        val (profile, sheet) = openFromProfile()
        assertEquals(View.VISIBLE, sheet.binding.monthlyCl.visibility)
        assertEquals(View.VISIBLE, sheet.binding.yearlyCl.visibility)
        assertEquals("Record your voice intro", sheet.binding.upgradeTitle.text.toString())
        // No paid purchase is queued, so the tap leaves the sheet open and cancelable, the user
        // `NotSubscribed` and the server with no subscription for user 7.
        sheet.binding.trialButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.isCancelable)
        assertTrue(sheet.isAdded)
        assertEquals(UserType.NotSubscribed, Session.getUserType())
        assertEquals(0, backend.server.subscriptionCount(7))

        // The yearly plan picked and paid by the test: the pass is kept and the sheet closes.
        sheet.binding.yearlyCl.performClick()
        // Marked after `yearlyCl` is picked, with the yearly plan id and store-token-2, which the
        // server is then told to accept.
        PurchaseFlow.markNextPurchasePaid("la3eb_pass", "la3eb-pass-yearly-plan", "store-token-2")
        backend.server.storePurchasePaid("store-token-2")
        sheet.binding.trialButton.performClick()
        // A paid purchase removes the sheet from the profile's child manager.
        awaitUntil { profile.childFragmentManager.findFragmentByTag(PackageAdSheet::class.java.name) == null }
        assertEquals(1, backend.server.subscriptionCount(7))
        assertEquals(UserType.Subscribed, Session.getUserType())
    }

    @Test
    fun aBoostIsRefusedToAUserWithoutThePass() {
        val (_, sheet) = openFromProfile(boost = true)
        // `matchWithoutBoost` shows only in the boost variant, which confirms the boost path
        // opened it.
        assertEquals(View.VISIBLE, sheet.binding.matchWithoutBoost.visibility)
        sheet.binding.trialButton.performClick()
        // The purchase attempt ends with the progress bar gone; the idle then runs anything it
        // posted before the check that the sheet is still added.
        awaitUntil { sheet.binding.loadingProgressBar.visibility == View.GONE }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.isAdded)
    }
}
