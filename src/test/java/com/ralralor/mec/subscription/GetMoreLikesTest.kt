/*
 * Signs gamer7 in by holding a login token and a logged-in `User` in `Session`, opens the
 * dashboard and shows `GetMoreLikesSheet` over it. Because no rewarded ad loads, the sheet is
 * expected to show a toast and hide both its watch button and its progress bar.
 */
package com.ralralor.mec.subscription

import android.os.Looper
import android.view.View
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.core.presentation.navigation.feature.Dashboard
import com.ralralor.mec.BackendRule
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.dashboard.presentation.dashboard.DashboardActivity
import com.ralralor.mec.subscription.presentation.GetMoreLikesSheet
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** More likes for a rewarded ad, against the ad stand-in (no rewarded ad ever loads). */
@RunWith(RobolectricTestRunner::class)
class GetMoreLikesTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun theRewardedAdNeverLoadsSoNoVideoIsOffered() {
        // Index 0 of the login result is the access token, as in the other tests' `logIn` helpers.
        Session.holdToken(backend.server.login("gamer7", "secret7")[0])
        Session.holdUser(User(isLoggedIn = true))
        val activity = Robolectric.buildActivity(DashboardActivity::class.java, Dashboard.createIntent(tabId = "0")).setup().get()
        val sheet = GetMoreLikesSheet()
        sheet.show(activity.supportFragmentManager, "get-more-likes")
        // Runs the queued show transaction, so the sheet is created and its binding exists.
        shadowOf(Looper.getMainLooper()).idle()
        awaitUntil { ShadowToast.getTextOfLatestToast() == "No video can be shown now, try again later" }
        // With both views gone, the user can neither start a video nor see a load in progress.
        assertEquals(View.GONE, sheet.binding.watchVideoButton.visibility)
        assertEquals(View.GONE, sheet.binding.loadingProgressBar.visibility)
    }
}
