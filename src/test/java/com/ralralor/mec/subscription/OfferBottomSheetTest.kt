/*
 * Walks the special-offer path for player8. The splash's handshake sets the user type to `Offered`
 * in `Session`, and the profile's record button then shows `OfferBottomSheet`. The first purchase
 * tap has no paid purchase queued and changes nothing. After `PurchaseFlow` and the server both
 * mark the next purchase paid, a second tap subscribes user 8, clears the offer data and shows
 * `SubsSuccessfulSheet`.
 */
package com.ralralor.mec.subscription

import android.content.Intent
import android.os.Looper
import android.view.View
import billing.PurchaseFlow
import com.ralralor.core.model.Session
import com.ralralor.core.model.UserType
import com.ralralor.mec.BackendRule
import com.ralralor.mec.account.presentation.account.AccountFragment
import com.ralralor.mec.account.presentation.profile.gamerprofile.GamerProfileActivity
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.signIn
import com.ralralor.mec.subscription.presentation.OfferBottomSheet
import com.ralralor.mec.subscription.presentation.SubsSuccessfulSheet
import com.ralralor.mec.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The discount offer from the own profile's voice intro button of a user with a special offer, on the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class OfferBottomSheetTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun theOfferShowsItsPlansAndCountdownAndOnlyAPaidPurchaseEndsIt() {
        // player8's offer comes with the account data of the start's handshake.
        backend.server.setPassword("player8", "secret8")
        // Signs player8 in on the server with the password set just above; the account id 8 is
        // then held in `Session`.
        backend.server.signIn("player8", "secret8", 8)
        Session.holdIamAccountId("8")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The profile is opened only once the user type is `Offered`, since that type comes from
        // the handshake the splash runs.
        awaitUntil { Session.getUserType() == UserType.Offered }
        // An explicit class-name intent, the same one `PackageAdSheetTest` uses to open the own
        // profile.
        val intent = Intent().setClassName("com.ralralor.mec", GamerProfileActivity::class.java.name)
        val activity = Robolectric.buildActivity(GamerProfileActivity::class.java, intent).setup().get()
        val profile = activity.currentFragment() as AccountFragment
        // The sheet is added to the profile's child manager under its class name; idling runs that
        // transaction before the lookup.
        profile.binding.includeAccountProfile.recordImageView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = profile.childFragmentManager.findFragmentByTag(OfferBottomSheet::class.java.name) as OfferBottomSheet
        // The plans are on screen once the progress bar is gone.
        awaitUntil { sheet.binding.loadingProgressBar.visibility == View.GONE }
        assertEquals(View.VISIBLE, sheet.binding.monthlyCl.visibility)
        assertEquals("Your voice intro for less", sheet.binding.upgradeTitle.text.toString())
        assertEquals(View.VISIBLE, sheet.binding.counterLayout.counterContainer.visibility)

        // With no paid purchase queued, the tap leaves the sheet cancelable, the type `Offered`
        // and the server with no subscription for user 8.
        sheet.binding.trialButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.isCancelable)
        assertEquals(UserType.Offered, Session.getUserType())
        assertEquals(0, backend.server.subscriptionCount(8))

        // Both sides are told: billing reports the monthly plan paid with store-token-3, and the
        // server accepts that token, so the next tap subscribes.
        PurchaseFlow.markNextPurchasePaid("la3eb_pass", "la3eb-pass-monthly-plan", "store-token-3")
        backend.server.storePurchasePaid("store-token-3")
        sheet.binding.trialButton.performClick()
        // A paid purchase removes the sheet from the profile's child manager.
        awaitUntil { profile.childFragmentManager.findFragmentByTag(OfferBottomSheet::class.java.name) == null }
        assertEquals(1, backend.server.subscriptionCount(8))
        assertEquals(UserType.Subscribed, Session.getUserType())
        // Once subscribed, the special offer data is cleared from `Session`.
        assertNull(Session.provideSpecialOffersData())
        // The success sheet goes to the activity's manager, not the profile's.
        assertTrue(activity.supportFragmentManager.findFragmentByTag(SubsSuccessfulSheet::class.java.name) != null)
    }
}
