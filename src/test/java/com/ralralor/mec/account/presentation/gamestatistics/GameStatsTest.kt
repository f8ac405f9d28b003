/*
 * Drives the game statistics screen along three paths. Another player's stats are reached by
 * tapping their card in the Playmate search opened as player 8, and a playmate request is sent
 * from there. steam9's own PUBG stats are opened with a hand-filled Session, refreshed twice to
 * reach the cooldown sheet, and unlinked. Another player's stats are reported. open builds the
 * activity from an intent and pairs it with its current GameStatsFragment. idle drains the main
 * looper, so sheets and dialogs shown by menu actions can be found by tag.
 */
package com.ralralor.mec.account.presentation.gamestatistics

import android.content.Intent
import android.view.View
import com.ralralor.core.domain.model.account.GameStatsNavRoute
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.core.model.UserData
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.account.presentation.account.linkgame.GameStatsReportUserDialogFragment
import com.ralralor.mec.account.presentation.playmate.PlaymateSearchFragment
import com.ralralor.mec.account.presentation.playmate.openSearchAsPlayer8
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.airbnb.lottie.LottieDrawable
import com.ralralor.core.model.DataHolder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** A linked game's statistics (job 58): another player's from the Playmate search, with a request sent; the own ones refreshed and unlinked. */
@RunWith(RobolectricTestRunner::class)
class GameStatsTest {

    @get:Rule
    val backend = BackendRule()

    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    private fun open(intent: Intent) = Robolectric.buildActivity(GameStatsActivity::class.java, intent).setup().get()
        .let { it to it.currentFragment() as GameStatsFragment }

    @Test
    fun aPlayersStatsFromTheirSearchCardAndARequestSentToThem() {
        val search = openSearchAsPlayer8(backend)
        val deck = search.binding.recyclerViewPlaymateMatches
        // Player 8's search must produce exactly one match before the animation is ended and the
        // deck is checked.
        awaitUntil { (search.playmateViewModel.playmates.value as? DataHolder.Success)?.data?.size == 1 }
        // Lottie does not play the search animation under Robolectric: it is ended here.
        (search.binding.searchAnimationGif.drawable as LottieDrawable).endAnimation()
        awaitUntil { deck.visibility == View.VISIBLE && deck.adapter?.itemCount == 1 }
        // Without an explicit measure and layout, the RecyclerView has no child views, so there
        // would be no card to click.
        deck.measure(0, 0); deck.layout(0, 0, 1000, 2000)
        deck.getChildAt(0).performClick()

        // The card's click started the stats activity from the search activity, and that intent is
        // replayed here to build it.
        val (_, stats) = open(shadowOf(search.requireActivity()).nextStartedActivity)
        val content = stats.binding.content
        // steam9's Valorant account, its server and mode named as the game's catalogue names them.
        awaitUntil { content.ingameUsernameText.text.toString() == "OmarS" }
        assertEquals(listOf("@steam9", "Middle East", "Competitive"), listOf(content.usernameText, content.serverText, content.gameModesText).map { it.text.toString() })
        stats.binding.sendRequestButton.performClick()
        // The request adds user 9 to the users that player 8 has asked, listed after 7.
        awaitUntil { backend.server.playmateRequestsFrom("8") == listOf("7", "9") }
    }

    @Test
    fun ownPubgStatsAreShownRefreshedOnceInFifteenMinutesAndUnlinked() {
        // The token comes from the server's session for steam9, and the user data and account id
        // are both 9, so the screen loads as that user's own profile.
        Session.holdToken(backend.server.session("steam9")[0])
        Session.holdUser(User(isLoggedIn = true))
        Session.holdUserData(UserData(id = 9))
        Session.holdIamAccountId("9")
        val intent = Intent().putExtra("BUNDLE_IS_OWN_PROFILE", true).putExtra("BUNDLE_GAME_ID", "mobile-pubg")
            .putExtra("BUNDLE_GAME_STATS_NAV_ROUTE", GameStatsNavRoute.PROFILE.route)
        val (activity, stats) = open(intent)
        val content = stats.binding.content
        // The screen formats the values it shows: the overall win count appears as "42.0", the win
        // share with a percent sign, and the top-10 count as "-".
        awaitUntil { content.pubgOverallWinCountText.text.toString() == "42.0" }
        assertEquals(listOf("42%", "7.0", "Gold II", "-"), listOf(content.winPercentageText, content.pubgSoloWinCountText, content.pubgSquadTierText, content.pubgOverallTop10sText).map { it.text.toString() })
        // On one's own stats, the duo block is hidden and no request button is offered.
        assertEquals(View.GONE, content.pubgDuoLayout.visibility)
        assertEquals(View.GONE, stats.binding.sendRequestButton.visibility)

        // The first refresh runs; another one within the quarter hour only tells when it may run again.
        stats.onOptionsItemSelected(RoboMenuItem(R.id.statsItem))
        idle()
        assertNull(stats.childFragmentManager.findFragmentByTag("RefreshTimeBottomSheetFragment"))
        stats.onOptionsItemSelected(RoboMenuItem(R.id.statsItem))
        idle()
        val refreshSheet = stats.childFragmentManager.findFragmentByTag("RefreshTimeBottomSheetFragment") as RefreshTimeBottomSheetFragment
        // Minutes since the refresh and minutes left make the quarter hour.
        val (ago, left) = Regex("\\d+").findAll(refreshSheet.binding.messageText.text).map { it.value.toInt() }.toList()
        assertEquals(15, ago + left)
        // The sheet is opened right after the first refresh, so at most a minute has passed, for
        // example 0 ago and 15 left, or 1 ago and 14 left.
        assertTrue(left >= 14)

        // The screen's menu is in its action bar.
        activity.findViewById<androidx.appcompat.widget.Toolbar>(androidx.appcompat.R.id.action_bar).menu.performIdentifierAction(R.id.unlinkItem, 0)
        idle()
        (stats.childFragmentManager.findFragmentByTag("UnlinkAccountBottomSheetFragment") as UnlinkAccountBottomSheetFragment).binding.confirmButton.performClick()
        // Confirming the unlink closes the screen, and steam9's games on the server then keep only
        // pc-valorant, with mobile-pubg removed.
        awaitUntil { activity.isFinishing }
        assertEquals(listOf("pc-valorant"), backend.server.user("steam9")!!.getAsJsonArray("games").map { it.asJsonObject["gameId"].asString })
    }

    /** Job 59: another player's stats (as a search card opens them) reported as a fake account; the screen tells it was sent. */
    @Test
    fun aPlayerIsReportedAsAFakeAccount() {
        backend.server.signIn("player8", "secret8", 8)
        Session.holdIamAccountId("8")
        // The own-profile flag is false and a user id is given, so the stats shown are user 9's
        // Valorant ones rather than the signed-in user's.
        val intent = Intent().putExtra("BUNDLE_IS_OWN_PROFILE", false).putExtra("BUNDLE_USER_ID", "9").putExtra("BUNDLE_GAME_ID", "pc-valorant")
            .putExtra("BUNDLE_GAME_STATS_NAV_ROUTE", GameStatsNavRoute.PLAYMATE.route)
        val (_, stats) = open(intent)
        awaitUntil { stats.binding.content.ingameUsernameText.text.toString() == "OmarS" }
        stats.onOptionsItemSelected(RoboMenuItem(R.id.reportItem))
        idle()
        (stats.childFragmentManager.findFragmentByTag("GameStatsReportUserDialogFragment") as GameStatsReportUserDialogFragment).binding.buttonReport.performClick()
        // The alert's tag appears after the report button is pressed, and the server then counts
        // exactly one report against user 9.
        awaitUntil { stats.childFragmentManager.findFragmentByTag("UserReportedAlertDialog") != null }
        assertEquals(1, backend.server.userReportCount("9"))
    }
}
