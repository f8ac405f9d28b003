/*
 * Exercises the notification centre over the server's twelve-item inbox. Before each test it signs
 * in and opens NotificationsActivity, keeping the activity and fragment in lateinit fields. One
 * test pages from 10 to 12 rows and taps rows to check the deep links they start. The other marks
 * all as read from the options sheet, archives a single row through the action-mode callback, then
 * archives everything, checking the server's inbox after each step.
 */
package com.ralralor.mec.account.presentation.notificationcenter

import com.ralralor.core.model.Session
import com.ralralor.core.presentation.navigation.feature.Notifications
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** The notification centre (Feature Notifications) against the backend stand-in's inbox of twelve. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Set in open() before every test, so each test reads a fresh activity and fragment.
     */
    private lateinit var activity: NotificationsActivity
    private lateinit var fragment: NotificationsFragment

    @Before
    fun open() {
        backend.server.setPassword("gamer7", "Secret777")
        Session.holdToken(backend.server.login("gamer7", "Secret777")[0])
        activity = Robolectric.buildActivity(NotificationsActivity::class.java, Notifications.instance.createIntent()).setup().get()
        fragment = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NotificationsFragment
    }

    /**
     * A getter rather than a stored value, so every use reads the fragment's current binding.
     */
    private val list get() = fragment.binding.recyclerView

    private fun shown() = list.adapter!!.itemCount

    @Test
    fun pagesInAndATapOpensTheDeepLink() {
        // The first page holds 10 of the 12 items; the last 2 come only after scrolling reaches
        // the end.
        awaitUntil { shown() == 10 }
        // A 300-pixel-high layout creates only a few rows, and the large scrollBy then reaches the
        // end of the list and triggers the next page.
        list.layout(0, 0, 1000, 300)
        list.scrollBy(0, 10_000)
        awaitUntil { shown() == 12 }

        // After scrolling back, the list is laid out again so that child 0 is the first
        // notification and not a recycled view from further down.
        list.scrollToPosition(0)
        list.layout(0, 0, 1000, 300)
        list.getChildAt(0).performClick()
        assertEquals("com.ralralor.mec.shop.presentation.product.detail.ProductDetailActivity",
            shadowOf(activity).nextStartedActivity.component?.className)
        // A mail link (no path or query to read) goes to the dashboard as it is.
        list.getChildAt(1).performClick()
        // A mailto link has no path or query, so it is passed whole in the deep_link_parameter
        // extra.
        assertEquals("mailto:support@mec.example", shadowOf(activity).nextStartedActivity.getStringExtra("deep_link_parameter"))
    }

    @Test
    fun marksReadAndArchivesOneOrAll() {
        awaitUntil { shown() == 10 }
        fragment.onOptionsItemSelected(RoboMenuItem(R.id.more))
        // A lambda, so each call looks the sheet up again: a new sheet is shown each time the menu
        // is opened, and single() throws until exactly one exists, hence the runCatching.
        val sheet = { fragment.childFragmentManager.fragments.filterIsInstance<NotificationsActionBottomSheetDialog>().single() }
        awaitUntil { runCatching { sheet().isBound() }.getOrDefault(false) }
        sheet().binding.read.performClick()
        // Marking read is confirmed on the server, where every item in inbox 7 must have isRead
        // true.
        awaitUntil { backend.server.notifications(7).all { it.get("isRead").asBoolean } }

        list.layout(0, 0, 1000, 2000)
        // A long click on row 1 starts the selection, and the archive action is then sent straight
        // to a new ActionModeCallback with a null mode.
        list.getChildAt(1).performLongClick()
        fragment.ActionModeCallback().onActionItemClicked(null, RoboMenuItem(R.id.archive))
        // One archived item takes the inbox from 12 to 11, and it must be n2, the item shown in
        // row 1.
        awaitUntil { backend.server.notifications(7).size == 11 }
        assertTrue(backend.server.notifications(7).none { it.get("id").asString == "n2" })

        fragment.onOptionsItemSelected(RoboMenuItem(R.id.more))
        awaitUntil { runCatching { sheet().isBound() }.getOrDefault(false) }
        sheet().binding.archive.performClick()
        // Archiving all must empty both the list and the server's inbox.
        awaitUntil { shown() == 0 }
        assertTrue(backend.server.notifications(7).isEmpty())
    }
}
