/*
 * Checks how BaseFragment.onError turns each kind of ApiErrorResult into what the user sees. Each
 * test hosts a real UnderMaintenanceFragment in a Robolectric AppCompatActivity and calls onError
 * directly. It then drains the main looper and inspects Session, the events recorded in
 * AnalyticsTracker.sent, the latest Robolectric toast and the latest dialog. Session and the Koin
 * context are process-wide, so tearDown resets both after every test.
 */
package com.ralralor.core.presentation.base

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.core.presentation.analytics.AnalyticsTracker
import com.ralralor.mec.R
import com.ralralor.mec.ui.UnderMaintenanceFragment
import errors.ApiErrorResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** How a screen of the app answers a failed call (BaseFragment.onError). */
@RunWith(RobolectricTestRunner::class)
class BaseFragmentTest {

    @After
    fun tearDown() {
        // The Koin global context outlives a test; stopping it here keeps one test's container
        // from reaching the next one's activity.
        stopKoin()
        // Session is a process-wide object, so a user or token held by one test would otherwise be
        // seen by the next.
        Session.drop()
    }

    /**
     * UnderMaintenanceFragment serves only as a concrete BaseFragment; commitNow attaches it
     * synchronously, so onError has a live activity and context as soon as this returns.
     */
    private fun fragment(): BaseFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = UnderMaintenanceFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun text(id: Int): String = RuntimeEnvironment.getApplication().getString(id)

    /**
     * Toasts, dialogs and session changes that onError posts to the main thread only take effect
     * once the queued messages run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun unauthorizedEndsTheSessionAndReportsIt() {
        // A signed-in user and a token are held first, so the assertions below can show that the
        // 401 removed both.
        Session.holdUser(User(isLoggedIn = true))
        Session.holdToken("a.b.c")
        fragment().onError(ApiErrorResult.Unauthorized("expired", "http://127.0.0.1/api/v1/iam/me"))
        idle()
        assertFalse(Session.isLoggedIn())
        assertNull(Session.provideToken())
        // last() reads the most recent recorded event, which is the one this onError call
        // produced.
        val event = AnalyticsTracker.sent.last()
        assertEquals("api_error", event.name)
        assertEquals("401", event.params["error_code"])
        // The 401 path ends the session without any toast.
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun aTimeoutShowsTheConnectionDialog() {
        fragment().onError(ApiErrorResult.Timeout())
        idle()
        // The dialog is identified by its title, compared with the text of the string resource
        // rather than a literal.
        assertEquals(text(R.string.core_error_title), shadowOf(ShadowDialog.getLatestDialog()).title)
    }

    @Test
    fun error801AndCancelledShowNothing() {
        val fragment = fragment()
        // Both errors go to the same fragment before one idle; afterwards neither a toast nor a
        // dialog may exist.
        fragment.onError(ApiErrorResult.ApiError(errorCode = 801, message = "no account"))
        fragment.onError(ApiErrorResult.Cancelled)
        idle()
        assertNull(ShadowToast.getLatestToast())
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun otherErrorsShowTheirMessageOrItsText() {
        val fragment = fragment()
        fragment.onError(ApiErrorResult.ApiError(errorCode = 400, message = "Username taken"))
        // Read without idling, so the toast must already exist when onError returns.
        assertEquals("Username taken", ShadowToast.getTextOfLatestToast())
        // A message equal to a string resource name is shown as that resource's text, not
        // literally: "dialog_later" becomes the text of R.string.dialog_later.
        fragment.onError(ApiErrorResult.ApiError(errorCode = 400, message = "dialog_later"))
        assertEquals(text(R.string.dialog_later), ShadowToast.getTextOfLatestToast())
        // NoConnection carries no message here, so the generic connection text is expected.
        fragment.onError(ApiErrorResult.NoConnection())
        assertEquals(text(R.string.core_error_message_connection), ShadowToast.getTextOfLatestToast())
    }
}
