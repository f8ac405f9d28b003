/*
 * Drives the Steam web sign-in from the onboarding screen's login button, through the guest sheet,
 * into ExternalAuthActivity. The page's redirect to the completion address is fed straight into
 * the web view's client, and the server refuses the code. That refusal must finish the activity
 * with a toast and leave the session logged out. A second test swaps the page for the credential
 * step and checks that back finishes the activity instead of walking the web view's history.
 */
package com.ralralor.mec.account.presentation.login.externalauths

import android.os.Looper
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.navigation.feature.ExternalAuthCredentialProvider
import com.ralralor.core.presentation.navigation.feature.Onboarding
import com.ralralor.mec.BackendRule
import com.ralralor.mec.account.presentation.guest.GuestBottomSheetFragment
import com.ralralor.mec.account.presentation.onboarding.OnboardingActivity
import com.ralralor.mec.account.presentation.onboarding.OnboardingFragment
import com.ralralor.mec.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The Steam web login, from the login sheet, against the backend stand-in (which signs nobody in). */
@RunWith(RobolectricTestRunner::class)
class ExternalAuthTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Follows the same taps a user makes and asserts on the way that the Steam button targets
     * ExternalAuthActivity, so a wrong route fails here and not later.
     */
    private fun open(): ExternalAuthActivity {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, Onboarding.instance.createIntent()).setup().get()
        (onboarding.supportFragmentManager.findFragmentById(android.R.id.content) as OnboardingFragment).binding.loginButton.performClick()
        // The guest sheet is a dialog fragment added by a pending transaction, and idling the main
        // looper commits it before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle()
        (onboarding.supportFragmentManager.findFragmentByTag("guest-modal-dialog") as GuestBottomSheetFragment).binding.imageButtonSteam.performClick()
        val intent = shadowOf(onboarding).nextStartedActivity
        assertEquals(ExternalAuthActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(ExternalAuthActivity::class.java, intent).setup().get()
    }

    @Test
    fun theProviderPageOpensAndItsCodeIsRefused() {
        val activity = open()
        val webView = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as ExternalAuthFragment).binding.webView
        // The web view's first load is the server's social_login address with provider=steam,
        // built on the rule's base URL.
        assertEquals(backend.server.baseUrl() + "iam/social_login?provider=steam", shadowOf(webView).lastLoadedUrl)

        // The page hands back its code by going to the completion address.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, backend.server.baseUrl() + "iam/social_login/complete?code=abc&session_state=xyz")
        // The refusal arrives asynchronously, so the test waits for the finish before it checks
        // the toast and the session.
        awaitUntil { activity.isFinishing }
        assertTrue(ShadowToast.showedToast("The sign-in was refused"))
        assertFalse(Session.isLoggedIn())
    }

    @Test
    fun backOnTheEmailStepThatReplacedThePageIsNotThePagesBack() {
        val activity = open()
        val page = activity.supportFragmentManager.findFragmentById(android.R.id.content) as ExternalAuthFragment
        // The user had followed a link on the provider's page.
        shadowOf(page.binding.webView).setCanGoBack(true)
        // The credential step replaces the page in the same container, and the looper is idled so
        // that the replacement is committed before back is pressed.
        page.navigator.navigate(ExternalAuthCredentialProvider.instance.createFragment(1, false)!!, android.R.id.content, null)
        shadowOf(Looper.getMainLooper()).idle()
        activity.onBackPressedDispatcher.onBackPressed()
        // canGoBack was set to true, so finishing here shows that back is no longer routed to the
        // web view once the page is gone.
        assertTrue(activity.isFinishing)
    }
}
