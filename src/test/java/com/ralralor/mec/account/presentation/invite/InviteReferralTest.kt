/*
 * open signs gamer7 in with a token, a logged-in user and user data carrying an email. It then has
 * WeakNavigationController, on a plain host activity, open invite friends, and builds
 * InviteReferralActivity from the intent the host started. The first test waits for campaign 42,
 * taps invite, and follows the started intent into ShareScreen, using views to find the link text,
 * the web page and the share image. The second test starts ShareScreen directly with campaign 7
 * and expects the inactive campaign screen. The third skips sign-in and expects the invite button
 * to lead to onboarding.
 */
package com.ralralor.mec.account.presentation.invite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.ixvora.ixvora.ui.IRInActiveCampaign
import com.ixvora.ixvora.ui.ShareScreen
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.core.model.UserData
import com.ralralor.mec.BackendRule
import com.ralralor.mec.awaitUntil
import navigation.WeakNavigationController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference

/** Invite friends, opened through the navigator (the home's invite entry): the campaign from the stand-in, shown on the referral SDK's share screen. */
@RunWith(RobolectricTestRunner::class)
class InviteReferralTest {

    @get:Rule
    val backend = BackendRule()

    private fun open(): InviteReferralFragment {
        backend.server.setPassword("gamer7", "Secret777")
        Session.holdToken(backend.server.login("gamer7", "Secret777")[0])
        Session.holdUser(User(isLoggedIn = true))
        Session.holdUserData(Gson().fromJson("""{"email":"gamer7@example.com"}""", UserData::class.java))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WeakNavigationController(WeakReference(host)).openInviteFriends()
        val activity = Robolectric.buildActivity(InviteReferralActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        return activity.supportFragmentManager.findFragmentById(android.R.id.content) as InviteReferralFragment
    }

    /** The views under [view], depth first. */
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theInviteOpensTheCampaignsShareScreen() {
        val fragment = open()
        // The campaign id is loaded from the server after the screen opens, so invite is pressed
        // only once it reads 42.
        awaitUntil { fragment.viewModel.getCampaignId() == 42 }
        fragment.binding.inviteButton.performClick()
        // The share screen's intent is read from the application's shadow, not the fragment's
        // activity.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var next: Intent? = null
        // The also block stores the intent in next as the wait checks it, because
        // nextStartedActivity removes the intent it returns.
        awaitUntil { app.nextStartedActivity?.also { next = it } != null }
        val screen = Robolectric.buildActivity(ShareScreen::class.java, next).setup().get()
        val root = screen.findViewById<View>(android.R.id.content)
        // The link ends in the campaign id and the username joined by a dash: 42 and gamer7 give
        // 42-gamer7.
        awaitUntil { views(root).any { it is TextView && it.text.toString() == "https://mec.example/invite/42-gamer7" } }
        val page = shadowOf(views(root).filterIsInstance<WebView>().first()).lastLoadDataWithBaseURL.data
        assertTrue(page, page.contains("Invite your friends") && page.contains("Your code 42-gamer7"))
        // The first ImageView under the screen is clicked as the share control, and the text is
        // then read from the EXTRA_INTENT wrapped in the started intent.
        views(root).filterIsInstance<ImageView>().first().performClick()
        val share = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://mec.example/invite/42-gamer7 Join me on Mec with my code 42-gamer7", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun anEndedCampaignSaysSo() {
        val params = Bundle().apply { putInt("campaignID", 7) }
        // ShareScreen is given its campaign id inside a Bundle stored under this extra key.
        val intent = Intent(RuntimeEnvironment.getApplication(), ShareScreen::class.java).putExtra("com.ixvora.sdk.sharescreen.params", params)
        val screen = Robolectric.buildActivity(ShareScreen::class.java, intent).setup().get()
        var next: Intent? = null
        awaitUntil { shadowOf(screen).nextStartedActivity?.also { next = it } != null }
        assertEquals(IRInActiveCampaign::class.java.name, next!!.component?.className)
        // The campaign id 7 is passed on to the inactive campaign screen.
        assertEquals(7, next!!.getIntExtra("campaignID", 0))
    }

    @Test
    fun aSignedOutUserIsSentToTheLogin() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WeakNavigationController(WeakReference(host)).openInviteFriends()
        val activity = Robolectric.buildActivity(InviteReferralActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(android.R.id.content) as InviteReferralFragment
        fragment.binding.inviteButton.performClick()
        // With no session, the click disables the button and starts onboarding instead of any
        // share screen.
        assertFalse(fragment.binding.inviteButton.isEnabled)
        assertEquals("com.ralralor.mec.account.presentation.onboarding.OnboardingActivity", shadowOf(activity).nextStartedActivity.component?.className)
    }
}
