/*
 * Drives the add-game screen under Robolectric against the server that BackendRule provides. A
 * signed-in user opens AddGameActivity from the AddGame intent, and the test looks up the
 * "pc_games" page among the screen's child fragments. It waits for that page's game list, then
 * checks the rows, the search filter and the intent that a row's link button starts. Nothing is
 * stubbed inside the screens, so each check reads what the real adapters and the server produce.
 */
package com.ralralor.mec.account.presentation.account.addGame

import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.navigation.feature.AddGame
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.account.presentation.playmate.PlaymatePageFragment
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.signIn
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Add a game (Feature AddGame, as the home opens it): the platform tabs, a platform's games from the stand-in, their search, linking one. */
@RunWith(RobolectricTestRunner::class)
class AddGameTest {

    /**
     * The rule's server holds the accounts and their linked games that the screens load; signIn
     * registers an account there before any screen opens.
     */
    @get:Rule
    val backend = BackendRule()

    @Test
    fun listsAPlatformsGamesAndOpensTheLinkingOfOne() {
        backend.server.signIn("player8", "secret8", 8)
        // The session gets the same id, 8, that signIn used, so the app and the server name one
        // user.
        Session.holdIamAccountId("8")
        val activity = Robolectric.buildActivity(AddGameActivity::class.java, AddGame.instance.createIntent()).setup().get()
        val screen = activity.supportFragmentManager.findFragmentById(android.R.id.content) as AddGameFragment
        // There are seven platform tabs, and the pager starts on index 1, its second page, not the
        // first.
        assertEquals(7, screen.binding.recyclerViewPlatforms.adapter!!.itemCount)
        assertEquals(1, screen.binding.viewPagerPlatforms.currentItem)

        // The page is chosen by its selectedPlatform's name, so the test does not depend on the
        // order of pages in the child fragment manager.
        val page = screen.childFragmentManager.fragments.filterIsInstance<PlaymatePageFragment>().first { it.selectedPlatform?.platformName == "pc_games" }
        val games = page.binding.recyclerViewGames
        awaitUntil { (games.adapter?.itemCount ?: 0) == 2 }
        // A RecyclerView creates no child rows until it is measured and laid out; 1000x2000 leaves
        // room for both rows, so childCount covers them.
        games.measure(0, 0); games.layout(0, 0, 1000, 2000)
        val rows = (0 until games.childCount).map { games.getChildAt(it) }
        val names = rows.map { it.findViewById<TextView>(R.id.textViewGameName).text.toString() }
        assertEquals(listOf("Fortnite", "Valorant"), names)
        // player8 has linked Valorant: it finds players; Fortnite is to be linked.
        val valorant = rows[1]
        // The game already linked by player8 shows no link button.
        assertFalse(valorant.findViewById<android.view.View>(R.id.buttonLink).isShown)

        // The search keeps the games whose names hold the words typed.
        page.binding.searchViewGames.setQuery("VALO", false)
        awaitUntil { games.adapter!!.itemCount == 1 }
        // An empty query brings back the full list of two.
        page.binding.searchViewGames.setQuery("", false)
        awaitUntil { games.adapter!!.itemCount == 2 }

        rows[0].findViewById<android.view.View>(R.id.buttonLink).performClick()
        // Robolectric records started intents instead of launching them, so the link screen's
        // intent is read here.
        val link = shadowOf(activity).nextStartedActivity
        assertEquals("com.ralralor.mec.account.presentation.account.linkgame.LinkGameActivity", link.component!!.className)
        assertEquals(true, link.getBooleanExtra("BUNDLE_HAS_API", false))
        // The game travels as a parcelable PlatformResultItem, and its id carries the platform
        // prefix.
        assertEquals("pc-fortnite", link.getParcelableExtra<PlatformResult.PlatformResultItem>("BUNDLE_GAME")!!.id)
    }
}
