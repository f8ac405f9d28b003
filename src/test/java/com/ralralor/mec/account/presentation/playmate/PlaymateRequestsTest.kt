/*
 * Covers the incoming-requests tab of the request-history screen, reached the way a user reaches
 * it. gamer7 signs in before each test, and openRequests waits until player8's one request is
 * listed and laid out. Accepting must mark request 1 accepted on the server, empty the tab and add
 * the match to the history tab. It must also open a pop-up whose chat button starts the chat list
 * on the request's chat group. Rejecting, either one request or all of them through the dialog,
 * must mark it rejected without opening the pop-up.
 */
package com.ralralor.mec.account.presentation.playmate

import android.content.Intent
import android.view.View
import android.widget.TextView
import chat.ChatManager
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.navigation.feature.Playmate
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.callsSettled
import com.ralralor.mec.social.host
import com.ralralor.mec.social.presentation.newChat.ChatListActivity
import com.ralralor.mec.social.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import yp.GameStatsContentBinding
import yp.MatchHistoryRow
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** The incoming playmate requests (job 63), opened from the Playmate hub's requests button: accept, reject, reject all. */
@RunWith(RobolectricTestRunner::class)
class PlaymateRequestsTest {

    @get:Rule
    val backend = BackendRule()

    @Before
    fun signIn() {
        // The chat client is disconnected before signing in, so each test starts without a chat
        // connection.
        ChatManager.getClient(RuntimeEnvironment.getApplication()).disconnect(true)
        backend.server.signIn("gamer7", "secret7", 7)
        Session.holdIamAccountId("7")
    }

    /** What the hub's requests button starts, then the incoming tab once player8's seeded request is listed. */
    private fun openRequests(): Pair<PlaymateRequestHistoryFragment, PlaymateIncomingRequestsFragment> {
        val hub = host(Playmate.createFragment() as PlaymateFragment)
        hub.onOptionsItemSelected(RoboMenuItem(R.id.requests))
        val intent: Intent = shadowOf(hub.requireActivity()).nextStartedActivity
        val screen = Robolectric.buildActivity(PlaymateRequestHistoryActivity::class.java, intent).setup().get()
            .currentFragment() as PlaymateRequestHistoryFragment
        val incoming = screen.childFragmentManager.fragments.filterIsInstance<PlaymateIncomingRequestsFragment>().first()
        val list = incoming.binding.recyclerViewIncomingRequests
        // The row comes from the tab's load and the reject-all link from the screen's, so both are
        // waited for.
        awaitUntil { list.adapter?.itemCount == 1 && screen.binding.rejectAllTextView.visibility == View.VISIBLE }
        // The pager and the tab each load the list: the later answer is in before a row is acted on.
        awaitUntil { callsSettled() && list.adapter?.itemCount == 1 }
        // Layout gives the list its row views, so getChildAt(0) can return the request row.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals("player8", list.getChildAt(0).findViewById<TextView>(R.id.requestUserName).text.toString())
        return screen to incoming
    }

    @Test
    fun acceptingMatchesThePlayersAndTheMatchPopUpOpensTheirChat() {
        val (screen, incoming) = openRequests()
        // The row names the game, the sender's server, rank and modes, and the day it was sent.
        awaitUntil { incoming.requestsAdapter.items.single().details == "Valorant · LinaO · Middle East · Gold · Competitive · Dec 15, 18:00" }
        val list = incoming.binding.recyclerViewIncomingRequests
        // Formats the current UTC time the way the history row shows it. It is read both before
        // and after the accept, so a minute boundary crossed in between still matches. For
        // example, a click at 17:59:59 that settles at 18:00:01 allows both "17:59" and "18:00"
        // forms.
        val at = { DateTimeFormatter.ofPattern("MMM dd, HH:mm", Locale.ENGLISH).format(ZonedDateTime.now(ZoneOffset.UTC)) }
        val before = at()
        list.getChildAt(0).findViewById<View>(R.id.requestAccept).performClick()

        awaitUntil { incoming.childFragmentManager.findFragmentByTag("PlaymateMatchPopUpBottomSheetFragment") != null }
        val request = backend.server.playmateRequest(1)
        assertEquals("accepted", request.get("status").asString)
        // The accepted row has already left the tab by the time the pop-up exists.
        assertEquals(0, list.adapter?.itemCount)
        // The match history tab lists the match, matched now.
        screen.binding.viewPager.currentItem = 1
        val history = screen.childFragmentManager.fragments.filterIsInstance<PlaymateMatchHistoryFragment>().first().binding.recyclerViewPastMatches
        // Two past matches: the one gamer7 already had, and the one just made from request 1.
        awaitUntil { history.adapter?.itemCount == 2 }
        val match = (history.adapter as GameStatsContentBinding).items().filterIsInstance<MatchHistoryRow>().single { it.matchId == 1 }
        assertTrue(match.matchedAt in setOf(before, at()))
        // Returns the pager to the incoming tab before the pop-up on that tab is used.
        screen.binding.viewPager.currentItem = 0

        // Chat: gamer7 is registered to chat and connected, then the match's channel opens.
        val popUp = incoming.childFragmentManager.findFragmentByTag("PlaymateMatchPopUpBottomSheetFragment") as PlaymateMatchPopUpBottomSheetFragment
        popUp.binding.chatButton.performClick()
        val activity = shadowOf(incoming.requireActivity())
        awaitUntil { activity.peekNextStartedActivity()?.component?.className == ChatListActivity::class.java.name }
        // The channel id extra handed to the chat list must equal the chat group id that the
        // server stored on the accepted request.
        assertEquals(request.get("chatGroupId").asString, activity.nextStartedActivity.getStringExtra("notification-cahnnel-id"))
    }

    @Test
    fun rejectingARequestTakesItOffWithoutAMatch() {
        val (_, incoming) = openRequests()
        incoming.binding.recyclerViewIncomingRequests.getChildAt(0).findViewById<View>(R.id.requestReject).performClick()

        // A request has no status until it is answered, so has("status") marks the point where the
        // server took the rejection.
        awaitUntil { backend.server.playmateRequest(1).has("status") && incoming.binding.recyclerViewIncomingRequests.adapter?.itemCount == 0 }
        assertEquals("rejected", backend.server.playmateRequest(1).get("status").asString)
        // Unlike accepting, rejecting must not open the match pop-up.
        assertNull(incoming.childFragmentManager.findFragmentByTag("PlaymateMatchPopUpBottomSheetFragment"))
    }

    @Test
    fun rejectAllLeavesNoRequestWaiting() {
        val (screen, incoming) = openRequests()
        screen.binding.rejectAllTextView.performClick()
        // The dialog is shown through the screen's parent fragment manager, not its child one, so
        // it is looked up there.
        awaitUntil { screen.parentFragmentManager.findFragmentByTag("RejectAllRequestsDialog") != null }
        val dialog = screen.parentFragmentManager.findFragmentByTag("RejectAllRequestsDialog") as RejectAllRequestsDialog
        dialog.binding.onConfirmClick.performClick()

        awaitUntil { backend.server.playmateRequest(1).has("status") && incoming.binding.recyclerViewIncomingRequests.adapter?.itemCount == 0 }
        assertEquals("rejected", backend.server.playmateRequest(1).get("status").asString)
        // No chat group is set, because reject-all makes no match.
        assertNull(backend.server.playmateRequest(1).get("chatGroupId"))
        // With nothing left waiting, the reject-all link is hidden.
        assertEquals(View.GONE, screen.binding.rejectAllTextView.visibility)
    }
}
