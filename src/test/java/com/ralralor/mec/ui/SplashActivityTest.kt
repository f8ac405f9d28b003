/*
 * Launches `SplashActivity` under Robolectric and checks where it routes, given the session and
 * the state of `backend.server`. Even a logged-out start ends with a token in `Session`, so the
 * handshake gives guests a token too. `finishIntro` fires the intro video's completion listener,
 * and the normal routes start only after it. The logout, language and deep-link starts route
 * without it. The server's version, maintenance and expired-session settings put the start into
 * update, maintenance or refresh states.
 */
package com.ralralor.mec.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import com.ralralor.mec.BackendRule
import com.ralralor.mec.awaitUntil
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.Locale

/** The start, from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @get:Rule
    val backend = BackendRule()
    /**
     * Shorthand for the server held by the rule.
     */
    private val server get() = backend.server

    /**
     * With a null intent Robolectric builds the activity with a default one; `setup()` runs
     * create, start and resume.
     */
    private fun launch(intent: Intent? = null): ActivityController<SplashActivity> =
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup()

    /**
     * `tokens[0]` is the access token and `tokens[1]` the refresh token; the logged-in `User`
     * marks the session as signed in.
     */
    private fun logIn(tokens: Array<String>) {
        Session.holdToken(tokens[0])
        Session.holdRefreshToken(tokens[1])
        Session.holdUser(User(isLoggedIn = true))
    }

    /** The intro video ends; the splash then routes by the login state. */
    private fun finishIntro(activity: SplashActivity) =
        shadowOf(activity.binding.introVideoView).onCompletionListener.onCompletion(null)

    /**
     * `nextStartedActivity` removes the intent from the queue, so the helper reads each started
     * activity once; it yields null if none was started.
     */
    private fun startedClass(activity: SplashActivity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun loggedOutOpensTheLoginEntryAndFinishes() {
        val activity = launch().get()
        // The guest handshake stores a token although no one is logged in; routing still waits for
        // the intro.
        awaitUntil { Session.provideToken() != null }
        assertFalse(Session.isLoggedIn())
        finishIntro(activity)
        assertEquals("com.ralralor.mec.account.presentation.onboarding.OnboardingActivity", startedClass(activity))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun loggedInWithAValidTokenOpensTheDashboard() {
        logIn(server.login("gamer7", "secret7"))
        val activity = launch().get()
        // The user data is filled in from the handshake, so the wait ends once gamer7's e-mail is
        // there.
        awaitUntil { Session.provideUserData()?.email == "gamer7@example.com" }
        finishIntro(activity)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.ralralor.mec.dashboard.presentation.dashboard.DashboardActivity", next.component?.className)
        // A logged-in start opens the dashboard on its shop tab.
        assertEquals("shop", next.getStringExtra("tab"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anExpiredTokenIsRefreshedBeforeTheHandshake() {
        // The expired pair comes from the server, so its refresh token is one the server still
        // accepts.
        val expired = server.expiredSession("gamer7")
        logIn(expired)
        val activity = launch().get()
        awaitUntil { Session.provideUserData() != null }
        // Both tokens are replaced before the handshake, and the session stays logged in.
        assertNotEquals(expired[0], Session.provideToken())
        assertNotEquals(expired[1], Session.provideRefreshToken())
        assertTrue(Session.isLoggedIn())
        finishIntro(activity)
        assertEquals("com.ralralor.mec.dashboard.presentation.dashboard.DashboardActivity", startedClass(activity))
    }

    @Test
    fun aRefusedRefreshEndsTheSession() {
        // The access token is expired and the refresh token is unknown to the server, so the
        // refresh is refused.
        logIn(arrayOf(server.expiredSession("gamer7")[0]!!, "unknown-refresh-token"))
        launch()
        // A refused refresh clears the refresh token but leaves a new token, and the user is no
        // longer logged in.
        awaitUntil { Session.provideToken() != null && Session.provideRefreshToken() == null }
        assertFalse(Session.isLoggedIn())
    }

    @Test
    fun aLogoutRestartEndsTheSessionOnTheBackendAndOpensTheLoginEntry() {
        val tokens = server.login("gamer7", "secret7")
        logIn(tokens)
        // The logout extra routes without the intro, so the test waits for a started activity
        // instead of calling `finishIntro`.
        val activity = launch(Intent().putExtra("logout", true)).get()
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("com.ralralor.mec.account.presentation.onboarding.OnboardingActivity", startedClass(activity))
        assertFalse(Session.isLoggedIn())
        // A direct refresh with the old refresh token gets 401, so the logout ended the session on
        // the server as well.
        val refresh = URL(server.baseUrl() + "iam/token/refresh").openConnection() as HttpURLConnection
        refresh.requestMethod = "POST"
        refresh.doOutput = true
        refresh.outputStream.use { it.write("""{"refresh_token":"${tokens[1]}"}""".toByteArray()) }
        assertEquals(401, refresh.responseCode)
    }

    /** A provider account given another account's e-mail is to log in with that one: its session ends, and the handshake is made again as a guest. */
    @Test
    fun anAccountToMergeEndsItsSessionAndShakesHandsAgainAsAGuest() {
        // Saves gamer7's e-mail on account 9 (steam9) with a direct request; the reply's token
        // pair for that account is then held in `Session`.
        val save = URL(server.baseUrl() + "iam/accounts/email").openConnection() as HttpURLConnection
        save.requestMethod = "POST"
        save.doOutput = true
        save.setRequestProperty("Authorization", "Bearer " + server.session("steam9")[0])
        save.outputStream.use { it.write("""{"account_id":"9","email":"gamer7@example.com"}""".toByteArray()) }
        val token = JsonParser.parseString(save.inputStream.reader().readText()).asJsonObject["token"].asJsonObject
        logIn(arrayOf(token["access_token"].asString, token["refresh_token"].asString))
        launch()
        // The wait ends once the held token differs from the one the merge reply gave.
        awaitUntil { Session.provideToken().let { it != null && it != token["access_token"].asString } }
        assertFalse(Session.isLoggedIn())
    }

    @Test
    fun aLanguageRestartAppliesTheLanguageAndRoutesWithoutTheIntro() {
        // The language is set in `Session` before launch, and the language-change extra makes the
        // splash apply it to the default locale.
        Session.lang = "ar"
        val activity = launch(Intent().putExtra("is_lang_change", true)).get()
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("ar", Locale.getDefault().language)
        assertEquals("com.ralralor.mec.account.presentation.onboarding.OnboardingActivity", startedClass(activity))
    }

    @Test
    fun aRequiredUpdateBlocksWithTheStoreDialog() {
        // With these versions the update is required, and the dialog blocks the start.
        server.setClientVersions(130, 140)
        val controller = launch()
        val activity = controller.get()
        awaitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog cannot be cancelled and shows no negative button, so there is no way past it.
        assertFalse(shadowOf(dialog).isCancelable)
        assertNull(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.takeIf { it.visibility == android.view.View.VISIBLE })
        // Three seconds on the main looper pass without the intro playing or any activity
        // starting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(activity.binding.introVideoView.isPlaying)
        assertNull(shadowOf(activity).peekNextStartedActivity())
        // The positive button opens the store page for this package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Uri.parse("market://details?id=com.ralralor.mec"), shadowOf(activity).nextStartedActivity.data)
        // Back from the store, the held intro stays held: it would carry the user past the update.
        controller.pause().stop().restart().start().resume()
        // After leaving for the store and coming back, the intro still does not play and nothing
        // is started.
        assertFalse(activity.binding.introVideoView.isPlaying)
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }

    @Test
    fun anAvailableUpdateLetsLaterGoOn() {
        // With these versions the update is only offered, so the negative button lets the start go
        // on.
        server.setClientVersions(100, 130)
        val activity = launch().get()
        awaitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // After "later", the normal path resumes: the intro ends and a guest is routed to
        // onboarding.
        shadowOf(Looper.getMainLooper()).idle()
        finishIntro(activity)
        assertEquals("com.ralralor.mec.account.presentation.onboarding.OnboardingActivity", startedClass(activity))
    }

    @Test
    fun maintenanceShowsTheMaintenancePage() {
        server.setMaintenance(true)
        val activity = launch().get()
        // The maintenance page is put in the container and stays there: 15 seconds pass with no
        // intro and no started activity.
        awaitUntil { activity.supportFragmentManager.findFragmentById(com.ralralor.mec.R.id.container) is UnderMaintenanceFragment }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertFalse(activity.binding.introVideoView.isPlaying)
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }

    @Test
    fun aViewDeepLinkOpensItsTargetAndTheSplashFinishes() {
        // A `VIEW` intent with a product link starts `ProductDetailActivity` with the link's last
        // path segment as the parent SKU, and the splash finishes.
        val activity = launch(Intent(Intent.ACTION_VIEW, Uri.parse("mec://product/PS5-SLIM"))).get()
        awaitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.ralralor.mec.shop.presentation.product.detail.ProductDetailActivity", next.component?.className)
        assertEquals("PS5-SLIM", next.getStringExtra("parent-sku"))
        assertTrue(activity.isFinishing)
    }
}
