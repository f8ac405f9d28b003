/*
 * Links a game from the add-game platform page under Robolectric and checks what the server
 * stores. openLinkFromAddGame opens AddGameActivity, taps a row's link button and starts
 * LinkGameActivity with that same intent. The API game gets ApiLinkGameFragment, and the other
 * gets NoApiLinkGameFragment. Pickers for modes and ranks replace the form in the activity's
 * content container, so top() looks the form up again after each one. Server pickers are bottom
 * sheets in the form's own child fragment manager. Both flows end in confirmAgeAndFindPlayers, and
 * then the test reads the user's "games" array on the server.
 */
package com.ralralor.mec.account.presentation.account.linkgame

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.navigation.feature.AddGame
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.account.presentation.account.GameRanksFragment
import com.ralralor.mec.account.presentation.account.addGame.AddGameActivity
import com.ralralor.mec.account.presentation.account.addGame.AddGameFragment
import com.ralralor.mec.account.presentation.playmate.PlaymateEnterAgeBottomSheetFragment
import com.ralralor.mec.account.presentation.playmate.PlaymatePageFragment
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Linking a game from the add-game platform page: with its API (Fortnite) and by hand (Valorant: name, rank, server, modes). */
@RunWith(RobolectricTestRunner::class)
class LinkGameTest {

    /**
     * The server behind the screens; each test signs its own user in on it.
     */
    @get:Rule
    val backend = BackendRule()

    /** The link screen the platform page opens for [game] of [platform]. */
    private fun openLinkFromAddGame(platform: String, game: String): LinkGameActivity {
        // The test goes through the add-game screen so that the link activity receives the exact
        // intent and extras the real link button builds.
        val addGame = Robolectric.buildActivity(AddGameActivity::class.java, AddGame.instance.createIntent()).setup().get()
        val screen = addGame.supportFragmentManager.findFragmentById(android.R.id.content) as AddGameFragment
        val page = screen.childFragmentManager.fragments.filterIsInstance<PlaymatePageFragment>().first { it.selectedPlatform?.platformName == platform }
        val games = page.binding.recyclerViewGames
        // Waiting for any row is enough here, since the caller picks its row by name below.
        awaitUntil { (games.adapter?.itemCount ?: 0) > 0 }
        games.measure(0, 0); games.layout(0, 0, 1000, 2000)
        // first throws if no laid-out row shows this exact game name.
        val row = (0 until games.childCount).map { games.getChildAt(it) }.first { it.findViewById<TextView>(R.id.textViewGameName).text == game }
        row.findViewById<View>(R.id.buttonLink).performClick()
        val intent: Intent = shadowOf(addGame).nextStartedActivity
        return Robolectric.buildActivity(LinkGameActivity::class.java, intent).setup().get()
    }

    /**
     * The list is measured and laid out so its rows exist. The click goes to the first row whose
     * text ends with the label, and every child is cast to TextView, so this only suits lists
     * whose rows are plain TextViews. Idling the main looper then runs work the click posted.
     */
    private fun RecyclerView.clickRow(label: String) {
        measure(0, 0); layout(0, 0, 1000, 2000)
        (0 until childCount).map { getChildAt(it) as TextView }.first { it.text.endsWith(label) }.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private inline fun <reified F : Fragment> LinkGameActivity.top(): F {
        // Pending transactions are run first, so a fragment replace triggered by the last click is
        // already in the container; the cast fails if another fragment type is on top.
        supportFragmentManager.executePendingTransactions()
        return supportFragmentManager.findFragmentById(android.R.id.content) as F
    }

    /** The age sheet after the link: confirmed, the game's Playmate search opens and the link screen closes. */
    private fun confirmAgeAndFindPlayers(activity: LinkGameActivity, form: Fragment) {
        // The age sheet is added to the form's child fragment manager after the link call, so its
        // arrival is awaited; single() then requires exactly one such sheet.
        awaitUntil { form.childFragmentManager.fragments.any { it is PlaymateEnterAgeBottomSheetFragment } }
        form.childFragmentManager.fragments.filterIsInstance<PlaymateEnterAgeBottomSheetFragment>().single().binding.confirmButton.performClick()
        // Confirming the age starts PlaymateSearchActivity and finishes the link activity.
        assertEquals("com.ralralor.mec.account.presentation.playmate.PlaymateSearchActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aGameWithAnApiIsLinkedWithItsModesAndServer() {
        // player8 on the server has not linked the API game yet, which is the one this test links.
        backend.server.signIn("player8", "secret8", 8)
        Session.holdIamAccountId("8")
        val activity = openLinkFromAddGame("pc_games", "Fortnite")
        val form = activity.top<ApiLinkGameFragment>()
        // The first mode and server are picked; the in-game name is still missing.
        assertEquals("Solo", form.binding.textViewGameModes.text.toString())
        assertEquals("Europe", form.binding.textViewServer.text.toString())
        assertFalse(form.binding.buttonLink.isEnabled)
        form.binding.editTextUserName.setText("Nadia")
        assertTrue(form.binding.buttonLink.isEnabled)

        // The modes picker replaces the form in the content container, so the form is fetched
        // again with top() after connect.
        form.binding.layoutGameModes.performClick()
        val modes = activity.top<ConnectGameModesMultipleChoiceFragment>()
        modes.binding.rvModes.clickRow("Duo")
        modes.binding.connectBtn.performClick()
        val back = activity.top<ApiLinkGameFragment>()
        // Idling applies the picked modes to the form; with Solo kept and Duo added, the label
        // reads "2 game modes".
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("2 game modes", back.binding.textViewGameModes.text.toString())

        back.binding.textViewServer.performClick()
        // The server picker is a bottom sheet in the form's child manager, so its pending
        // transaction must run before it can be found.
        back.childFragmentManager.executePendingTransactions()
        val servers = back.childFragmentManager.fragments.filterIsInstance<ConnectGameServersBottomSheetFragment>().single()
        servers.binding.rvServers.clickRow("Middle East")
        // The server choice shows on the form at once, with no confirm step.
        assertEquals("Middle East", back.binding.textViewServer.text.toString())

        back.binding.buttonLink.performClick()
        confirmAgeAndFindPlayers(activity, back)
        // The server stores codes, not labels: "Middle East" is saved as "me", and the modes are
        // saved as lower-case ids in the order they were picked.
        val linked = backend.server.user("player8")!!.getAsJsonArray("games").map { it.asJsonObject }.single { it["gameId"].asString == "pc-fortnite" }
        assertEquals("Nadia", linked["ingameUsername"].asString)
        assertEquals("me", linked["server"].asString)
        assertEquals(listOf("solo", "duo"), linked["gameModes"].asJsonArray.map { it.asString })
    }

    @Test
    fun aGameWithoutAnApiIsLinkedByHandAndNeedsAnInGameName() {
        backend.server.signIn("gamer7", "secret7", 7)
        Session.holdIamAccountId("7")
        val activity = openLinkFromAddGame("pc_games", "Valorant")
        val form = activity.top<NoApiLinkGameFragment>()
        // The hand-linked form starts with a preselected rank.
        assertEquals("Silver", form.binding.selectedRank.text.toString())
        // A name of spaces only is no name: the form cannot be sent.
        form.binding.editTextUserName.setText("   ")
        // Whitespace-only input leaves the button disabled, so the name is trimmed before the
        // check.
        assertFalse(form.binding.linkGameBtn.isEnabled)

        form.binding.constraintLayoutRank.performClick()
        // The rank list also replaces the form in the content container, and its confirm returns
        // to a fresh form lookup.
        val ranks = activity.top<GameRanksFragment>()
        ranks.binding.ranksRecyclerView.clickRow("Diamond")
        ranks.binding.confirmButton.performClick()
        val back = activity.top<NoApiLinkGameFragment>()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Diamond", back.binding.selectedRank.text.toString())

        back.binding.gameServerConstraintLayout.performClick()
        back.childFragmentManager.executePendingTransactions()
        // The server sheet is added as a child of the form and is clicked directly; no confirm is
        // needed.
        back.childFragmentManager.fragments.filterIsInstance<ConnectGameServersBottomSheetFragment>().single().binding.rvServers.clickRow("Middle East")
        // Back from the modes picker, the rank and server chosen stay.
        back.binding.constraintLayoutGameMode.performClick()
        // The modes picker is confirmed without touching a mode, so the default mode is what gets
        // saved.
        activity.top<ConnectGameModesMultipleChoiceFragment>().binding.connectBtn.performClick()
        val again = activity.top<NoApiLinkGameFragment>()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf("Diamond", "Middle East"), listOf(again.binding.selectedRank.text.toString(), again.binding.serverList.text.toString()))
        again.binding.editTextUserName.setText("Sami")
        // A real name enables sending, since rank, server and mode all have values.
        assertTrue(again.binding.linkGameBtn.isEnabled)
        again.binding.linkGameBtn.performClick()
        confirmAgeAndFindPlayers(activity, again)
        // single() asserts that gamer7 ends with exactly one linked game. Unlike the API flow,
        // this flow stores a single "gameMode" string together with a "rank".
        val linked = backend.server.user("gamer7")!!.getAsJsonArray("games").map { it.asJsonObject }.single()
        assertEquals(listOf("pc-valorant", "Sami", "me", "diamond", "competitive"),
            listOf("gameId", "ingameUsername", "server", "rank", "gameMode").map { linked[it].asString })
    }
}
