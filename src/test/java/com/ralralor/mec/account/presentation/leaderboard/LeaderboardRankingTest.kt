/*
 * signIn logs gamer7 in and stores both tokens, account id 7 and a logged-in user. open starts the
 * leaderboard on the game tab with a game name extra. rows lays a RecyclerView out on a fixed 1000
 * by 3000 area and reads each child as a TextView. The first test checks the PUBG ranking, that a
 * refresh keeps it, the switch to the first games-list entry, and the info and collect points
 * actions. The second asks for an unknown game, and the third reads the rank info header and point
 * ranges.
 */
package com.ralralor.mec.account.presentation.leaderboard

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import com.ralralor.core.presentation.navigation.feature.LeaderboardTab
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.account.presentation.leaderboard.leaderboardrankinfo.LeaderboardRankInfoActivity
import com.ralralor.mec.account.presentation.leaderboard.leaderboardrankinfo.LeaderboardRankInfoFragment
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.callsSettled
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** The leaderboards (a game's, the app's) against the stand-in, and the rank info that collect points opens. */
@RunWith(RobolectricTestRunner::class)
class LeaderboardRankingTest {

    @get:Rule
    val backend = BackendRule()

    private fun signIn() = backend.server.login("gamer7", "secret7").also {
        Session.holdToken(it[0])
        Session.holdRefreshToken(it[1])
        Session.holdIamAccountId("7")
        Session.holdUser(User(isLoggedIn = true))
    }

    private fun open(game: String?) = Robolectric.buildActivity(LeaderboardActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), LeaderboardActivity::class.java)
            .putExtra("BUNDLE_GAMES", game).putExtra("BUNDLE_TAB", LeaderboardTab.GAME)).setup().get()

    private fun LeaderboardActivity.leaderboard() = currentFragment() as LeaderboardFragment

    private fun RecyclerView.rows(): List<String> {
        // Without a layout pass the RecyclerView binds no children, and the tall area leaves room
        // for every row of these short lists.
        measure(0, 0); layout(0, 0, 1000, 3000)
        return (0 until childCount).map { (getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun aGamesRankingThenTheAppsWithItsInfoAndCollectPoints() {
        signIn()
        val activity = open("PUBG-Mobile")
        val fragment = activity.leaderboard()
        // Each row reads rank, name and score, and the signed-in user's row carries a star.
        awaitUntil { fragment.binding.rvRanking.rows() == listOf("1. player8 · 2410", "2. gamer7 ★ · 1990") }
        // The selected game is marked with ▸; here that is row 1, and clicking row 0 below
        // switches to the app's ranking of 90, 60 and 30.
        assertEquals("▸ PUBG Mobile", fragment.binding.rvGames.rows()[1])
        // Pulled to refresh, the game shown keeps its ranking.
        fragment.onRefresh()
        // The refresh's requests are awaited until settled, so the rows are compared once, after
        // any reload has ended.
        awaitUntil { callsSettled() }
        assertEquals(listOf("1. player8 · 2410", "2. gamer7 ★ · 1990"), fragment.binding.rvRanking.rows())

        fragment.binding.rvGames.getChildAt(0).performClick()
        awaitUntil { fragment.binding.rvRanking.rows() == listOf("1. player8 · 90", "2. gamer7 ★ · 60", "3. steam9 · 30") }

        fragment.onOptionsItemSelected(RoboMenuItem(R.id.action_info))
        assertEquals("com.ralralor.mec.account.presentation.leaderboard.leaderboardinfo.LeaderboardInfoActivity",
            shadowOf(activity).nextStartedActivity.component?.className)
        // Tag f0 is the view pager's first page, the LeaderboardLa3ebFragment holding the collect
        // points button.
        val la3eb = fragment.childFragmentManager.findFragmentByTag("f0") as LeaderboardLa3ebFragment
        la3eb.binding.layoutLeaderboardLiveTab.btnCollectPoint.performClick()
        assertEquals(LeaderboardRankInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun anUnknownGameAskedForFallsBackToTheFirstTheAppsLiveRanking() {
        signIn()
        val fragment = open("chess").leaderboard()
        // chess matches no game, so the ranking of the first entry in the games list is shown and
        // the pager stays on page 0.
        awaitUntil { fragment.binding.rvRanking.rows().firstOrNull() == "1. player8 · 90" }
        assertEquals("▸ La3eb", fragment.binding.rvGames.rows()[0])
        assertEquals(0, fragment.binding.vpLeaderboard.currentItem)
    }

    @Test
    fun theRankInfoShowsTheUsersLevelPointsAndBadges() {
        signIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), LeaderboardRankInfoActivity::class.java)
        val activity = Robolectric.buildActivity(LeaderboardRankInfoActivity::class.java, intent).setup().get()
        val binding = (activity.currentFragment() as LeaderboardRankInfoFragment).binding
        awaitUntil { binding.header.pointsText.text == "260 points" }
        assertEquals("Expert", binding.header.levelText.text)
        // With 260 points, Expert is row index 2 in the rank points list ("3. Expert" below),
        // matching a level bar progress of 2.
        assertEquals(2, binding.header.levelBar.progress)
        assertEquals(listOf("First steps", "Shopper", "Crowd favourite"), binding.header.badgesList.rows())
        assertEquals("3. Expert: 250–299 · 300–349 · 350–399 · 400–449 · 450–499", binding.rankPointsList.rows()[2])
    }
}
