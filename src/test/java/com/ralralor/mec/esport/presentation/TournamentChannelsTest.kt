/*
 * Drives the tournament detail and list screens under Robolectric against the server that
 * BackendRule provides, checking what each screen shows and which activity each tap starts. Small
 * helpers sign a user in by holding the server's tokens and a logged-in User in Session, build the
 * detail activity for a channel code, read the fragment in the content container, and pop the next
 * started intent. Each test builds its own activities and polls with awaitUntil before asserting,
 * because data from the server arrives after setup returns. Tests that need a user call signIn
 * before building any activity; the guest test skips it and gets the guest's sheet.
 */
package com.ralralor.mec.esport.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ralralor.core.domain.model.esport.TournamentChannelDetail
import com.ralralor.core.domain.model.esport.TournamentParticipantType
import com.ralralor.core.model.Session
import com.ralralor.core.model.SocialStatus
import com.ralralor.core.model.User
import com.ralralor.core.presentation.navigation.feature.Dashboard
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.dashboard.presentation.dashboard.DashboardActivity
import com.ralralor.mec.dashboard.presentation.dashboard.home.HomeFragment
import com.ralralor.mec.dashboard.presentation.dashboard.home.ShowTournamentDetailsReference
import com.ralralor.mec.esport.presentation.channels.detail.TournamentBottomSheetDialogFragment
import com.ralralor.mec.esport.presentation.channels.detail.TournamentChannelDetailActivity
import com.ralralor.mec.esport.presentation.channels.detail.TournamentChannelDetailFragment
import com.ralralor.mec.esport.presentation.channels.list.TournamentChannelsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Tournaments against the backend stand-in: a tournament's page from the home, its follow, apply, stream, share and sheet; the list. */
@RunWith(RobolectricTestRunner::class)
class TournamentChannelsTest {

    /**
     * Each test gets its own server from this rule, and the server is used both to log in and to
     * read back the follows the screens made.
     */
    @get:Rule
    val backend = BackendRule()

    /**
     * Logs in, then holds the returned pair in Session: index 0 as the access token and index 1 as
     * the refresh token. The held User is marked logged in, with a social status built from "0"
     * and null. also hands back the login result unchanged.
     */
    private fun signIn() = backend.server.login("gamer7", "secret7").also {
        Session.holdToken(it[0])
        Session.holdRefreshToken(it[1])
        Session.holdUser(User(isLoggedIn = true, social = SocialStatus("0", null)))
    }

    /**
     * Builds the detail activity and takes it through create, start and resume, with the code in
     * the "channel_code" extra. A row tap in the list sends the same extra, as the last test
     * checks.
     */
    private fun open(code: String) =
        Robolectric.buildActivity(TournamentChannelDetailActivity::class.java, Intent().putExtra("channel_code", code)).setup().get()

    /**
     * The fragment in the content container, which holds the detail page or, after an unknown
     * code, the list.
     */
    private fun FragmentActivity.top() = supportFragmentManager.findFragmentById(android.R.id.content)

    /**
     * A plain cast, so it throws ClassCastException if the container holds the list instead.
     */
    private fun FragmentActivity.page() = top() as TournamentChannelDetailFragment

    /**
     * Each call consumes one recorded start, so two calls read two different intents, and a call
     * with none left returns null.
     */
    private fun started(activity: FragmentActivity) = shadowOf(activity).nextStartedActivity

    /**
     * The home hands a tournament to ShowTournamentDetailsReference, and the intent it starts is
     * replayed to build the detail page. Every follow toggle is checked twice: on the button's
     * text and in the server's record.
     */
    @Test
    fun aTournamentFromTheHomeIsFollowedUnfollowedAndAppliedForWithTheSignOn() {
        signIn()
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, Dashboard.createIntent(tabId = "0")).setup().get()
        val home = HomeFragment()
        dashboard.supportFragmentManager.beginTransaction().replace(R.id.frameLayoutMain, home).commitNow()
        // Only the code "fifa-winter" and the participant type are set and every other field is
        // null. The registration status shown below must therefore come from the server, looked up
        // by this code.
        ShowTournamentDetailsReference(home).invoke(TournamentChannelDetail("fifa-winter", null, null, null, null, null,
            TournamentParticipantType.SINGLE, null, null, null, null, null, null, null, null, null, null, null))
        val intent = started(dashboard)
        assertEquals(TournamentChannelDetailActivity::class.java.name, intent.component?.className)

        // The intent is used exactly as the dashboard started it, so the page reads the code from
        // whatever extras the home put there.
        val activity = Robolectric.buildActivity(TournamentChannelDetailActivity::class.java, intent).setup().get()
        val binding = activity.page().binding
        awaitUntil { binding.buttonFollow.text == "Follow" }
        assertEquals("Registration open", binding.textViewStatus.text.toString())
        binding.buttonFollow.performClick()
        awaitUntil { binding.buttonFollow.text == "Unfollow" }
        // Reads the server's follows under 7, which must now hold exactly this code and, after the
        // second click, nothing.
        assertEquals(setOf("fifa-winter"), backend.server.followedTournamentsOf(7))
        binding.buttonFollow.performClick()
        awaitUntil { binding.buttonFollow.text == "Follow" }
        assertTrue(backend.server.followedTournamentsOf(7).isEmpty())

        assertEquals("Apply now", binding.buttonApplyNow.text.toString())
        binding.buttonApplyNow.performClick()
        val browser = mutableListOf<String?>()
        // Each poll drains every queued start, keeps those aimed at InAppBrowserActivity by class
        // name and collects their "uri" extras; any other start is dropped. The wait ends once two
        // links have arrived.
        awaitUntil {
            generateSequence { shadowOf(activity).nextStartedActivity }
                .filter { it.component?.className == "com.ralralor.core.presentation.activity.InAppBrowserActivity" }
                .forEach { browser += it.getStringExtra("uri") }
            browser.size == 2
        }
        // the link itself, and the link with the user's sign-on tokens (the two may be read in either order)
        assertTrue(browser.toString(), browser.any { it!!.startsWith("https://tournaments.mec.example/apply/fifa-winter?access_token=") })
        // The other link must be the apply address with no query at all.
        assertTrue(browser.toString(), "https://tournaments.mec.example/apply/fifa-winter" in browser)
    }

    /**
     * "mec-cup" is live, so the apply button reads "Watch now" and starts the live stream with its
     * stream and chat channel ids. The action bar's share item starts a chooser, and the page's
     * share button starts a new post aimed at the tournament's discussion channel.
     */
    @Test
    fun aLiveTournamentsWatchButtonOpensItsStreamAndItsShareOpensANewPostInItsDiscussions() {
        signIn()
        val activity = open("mec-cup")
        val binding = activity.page().binding
        // The button only becomes visible once the tournament has loaded, so the wait is on
        // visibility.
        awaitUntil { binding.buttonApplyNow.visibility == View.VISIBLE }
        assertEquals("Watch now", binding.buttonApplyNow.text.toString())
        binding.buttonApplyNow.performClick()
        val stream = started(activity)
        assertEquals("com.ralralor.mec.social.presentation.livestream.LiveStreamActivity", stream.component?.className)
        assertEquals("cup-final", stream.getStringExtra("stream_channel_id"))
        assertEquals("cup-final-chat", stream.getStringExtra("chat_channel_id"))

        // The share item of the page's action bar shares the tournament's link.
        activity.findViewById<androidx.appcompat.widget.Toolbar>(androidx.appcompat.R.id.action_bar).menu.findItem(R.id.action_share_tournament)
            .actionView!!.findViewById<View>(R.id.icon).performClick()
        // The stream intent was already consumed above, so this call reads the chooser.
        assertEquals(Intent.ACTION_CHOOSER, started(activity).action)

        binding.buttonShare.performClick()
        val post = started(activity)
        assertEquals("com.ralralor.mec.social.presentation.post.create.SocialNewPostActivity", post.component?.className)
        // The post is aimed through game_code at the discussion channel, not at the tournament's
        // own code, with game_type "Tournament".
        assertEquals("mec-cup-talk", post.getStringExtra("game_code"))
        assertEquals("Tournament", post.getStringExtra("game_type"))
    }

    /**
     * Session holds no user here. The page shows its bottom sheet under that tag in its child
     * manager, and the sheet's action sends the guest to onboarding and closes the sheet.
     */
    @Test
    fun aGuestIsOfferedToFollowATournamentWithoutLinkAndSentToLogIn() {
        val activity = open("valorant-open")
        val fragment = activity.page()
        awaitUntil { fragment.childFragmentManager.findFragmentByTag("TournamentBottomSheetDialogFragment") != null }
        val sheet = fragment.childFragmentManager.findFragmentByTag("TournamentBottomSheetDialogFragment") as TournamentBottomSheetDialogFragment
        // The sheet's binding exists only once its view is created, so the test waits for isBound
        // before reading it.
        awaitUntil { sheet.isBound() }
        assertEquals("Follow valorant-open to hear when registration opens", sheet.binding.textViewTitle.text.toString())
        sheet.binding.buttonAction.performClick()
        // Runs the posted main-looper work so that the dismissal finishes before isAdded is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("com.ralralor.mec.account.presentation.onboarding.OnboardingActivity", started(activity).component?.className)
        assertFalse(sheet.isAdded)
    }

    /**
     * An unknown code shows a dialog; once it is dismissed, the list replaces the page in the same
     * container.
     */
    @Test
    fun anUnknownTournamentLeadsToTheListWhichLoadsMoreSearchesAndOpensOne() {
        val activity = open("no-such-cup")
        awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
        awaitUntil { activity.top() is TournamentChannelsFragment }
        val fragment = activity.top() as TournamentChannelsFragment
        val list = fragment.binding.recyclerViewTournamentChannels
        // The list is laid out at 1000 by 600 before counting so that rows get bound, but the
        // count comes from the adapter, not from the children.
        fun rows(): Int { list.measure(0, 0); list.layout(0, 0, 1000, 600); return list.adapter!!.itemCount }
        // The first page gives 11 rows; scrolling 5000 px down loads more, bringing the count to
        // 13.
        awaitUntil { rows() == 11 }
        list.scrollBy(0, 5000)
        awaitUntil { rows() == 13 }

        fragment.binding.searchView.setQuery("fifa", false)
        // Moves the main looper clock on by 500 ms so that delayed work started by the query
        // change has run before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The search gives two rows, and the tournament sits at position 1, not 0.
        awaitUntil { rows() == 2 }
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("FIFA Winter Cup", row.findViewById<TextView>(R.id.text_view_tournament_name).text.toString())
        row.performClick()
        val next = started(activity)
        assertEquals(TournamentChannelDetailActivity::class.java.name, next.component?.className)
        assertEquals("fifa-winter", next.getStringExtra("channel_code"))
    }
}
