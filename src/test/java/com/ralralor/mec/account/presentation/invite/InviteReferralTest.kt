package com.ralralor.mec.account.presentation.invite

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.core.model.UserData
import com.ralralor.mec.BackendRule
import com.ralralor.mec.awaitUntil
import navigation.WeakNavigationController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference

/** Invite friends, opened through the navigator (the home's invite entry): the campaign from the stand-in, shared by the referral SDK. */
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

    @Test
    fun theInviteOfTheCampaignIsShared() {
        val fragment = open()
        awaitUntil { fragment.viewModel.getCampaignId() == 42 }
        fragment.binding.inviteButton.performClick()
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Join me on Mec, invite code: 42-gamer7", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aSignedOutUserIsSentToTheLogin() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WeakNavigationController(WeakReference(host)).openInviteFriends()
        val activity = Robolectric.buildActivity(InviteReferralActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(android.R.id.content) as InviteReferralFragment
        fragment.binding.inviteButton.performClick()
        assertFalse(fragment.binding.inviteButton.isEnabled)
        assertEquals("com.ralralor.mec.account.presentation.onboarding.OnboardingActivity", shadowOf(activity).nextStartedActivity.component?.className)
    }
}
