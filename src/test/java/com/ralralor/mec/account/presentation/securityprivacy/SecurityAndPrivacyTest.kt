/*
 * Tests SecurityAndPrivacyActivity for a signed-in user who has one blocked account on the server.
 * The test waits for the single row, checks its username and taps its unblock button. It then
 * checks three effects: the empty-state text shows, the server's blocked list for account 7 is
 * empty, and the application sent the blocked-list-change broadcast.
 */
package com.ralralor.mec.account.presentation.securityprivacy

import android.view.View
import android.widget.TextView
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.navigation.feature.SecurityAndPrivacy
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The blocked accounts from the backend stand-in; unblocking one takes it off there and tells the app. */
@RunWith(RobolectricTestRunner::class)
class SecurityAndPrivacyTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun listsTheBlockedAccountsAndUnblocksOne() {
        backend.server.setPassword("gamer7", "Secret777")
        Session.holdToken(backend.server.login("gamer7", "Secret777")[0])
        val activity = Robolectric.buildActivity(SecurityAndPrivacyActivity::class.java, SecurityAndPrivacy.INSTANCE.newIntent()).setup().get()
        val binding = (activity.supportFragmentManager.findFragmentById(android.R.id.content) as SecurityAndPrivacyFragment).binding
        val list = binding.recyclerViewBlockedUsers
        // Layout runs inside the poll because rows arrive asynchronously, and each pass lays the
        // list out again so that new children are created.
        awaitUntil { list.layout(0, 0, 1000, 2000); list.childCount == 1 }
        val row = list.getChildAt(0)
        assertEquals("steam9", row.findViewById<TextView>(R.id.textViewUserName).text.toString())

        row.findViewById<View>(R.id.buttonUnblock).performClick()
        awaitUntil { binding.textViewNoBlockedUser.visibility == View.VISIBLE }
        assertTrue(backend.server.blocked(7).isEmpty())
        // Robolectric records the broadcasts sent through the application, so any one entry with
        // the matching action is enough, in any order.
        assertTrue(shadowOf(activity.application).broadcastIntents.any {
            it.action == "com.ralralor.core.presentation.BROADCAST_BLOCKED_ACCOUNT_LIST_CHANGE"
        })
    }
}
