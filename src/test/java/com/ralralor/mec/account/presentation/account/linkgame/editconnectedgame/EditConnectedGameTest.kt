/*
 * Edits a linked game's name, server and mode and checks what the server saves. openFromProfile
 * walks from the own profile's "view all" to the connected-games page. It asks that page's options
 * listener to remove the game, which opens the game's card, and selects the card's edit menu item.
 * It returns the intent for the edit screen. The test opens that screen, waits for the form to
 * load, changes the three values through its sheets, submits, and reads the user's single game
 * from the server.
 */
package com.ralralor.mec.account.presentation.account.linkgame.editconnectedgame

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.model.Session
import com.ralralor.mec.BackendRule
import com.ralralor.mec.account.presentation.account.AccountFragment
import com.ralralor.mec.account.presentation.account.ApiGamesOptionsBottomSheetDialogFragment
import com.ralralor.mec.account.presentation.account.detail.ConnectedGamesFragment
import com.ralralor.mec.account.presentation.account.linkgame.ConnectGameGameModesBottomSheetFragment
import com.ralralor.mec.account.presentation.account.linkgame.ConnectGameServersBottomSheetFragment
import com.ralralor.mec.account.presentation.profile.gamerprofile.GamerProfileActivity
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import com.ralralor.mec.account.presentation.account.linkgame.connectgame.NoApiLinkedGameActivity
import com.ralralor.mec.account.presentation.account.linkgame.connectgame.NoApiLinkedGameFragment
import org.robolectric.fakes.RoboMenuItem
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A linked game's edit screen, opened from the own profile's connected games: its name, server and mode changed at the stand-in. */
@RunWith(RobolectricTestRunner::class)
class EditConnectedGameTest {

    /**
     * Provides the server that both the profile screens and the edit screen talk to.
     */
    @get:Rule
    val backend = BackendRule()

    /**
     * This works the same as in the link tests: lay out, click the first TextView row whose text
     * ends with the label, and idle the main looper.
     */
    private fun RecyclerView.clickRow(label: String) {
        measure(0, 0); layout(0, 0, 1000, 2000)
        (0 until childCount).map { getChildAt(it) as TextView }.first { it.text.endsWith(label) }.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** The edit screen that the menu of the card the profile's connected games open offers for the user's first game. */
    private fun openFromProfile(): Intent {
        val intent = Intent().setClassName("com.ralralor.mec", GamerProfileActivity::class.java.name)
        val profile = Robolectric.buildActivity(GamerProfileActivity::class.java, intent).setup().get()
        val fragment = profile.currentFragment() as AccountFragment
        val games = fragment.binding.includeConnectedGames
        // "View all" is only tapped once the connected-games block has loaded and become visible.
        awaitUntil { games.root.visibility == View.VISIBLE }
        games.textViewGamesViewAll.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The tap adds ConnectedGamesFragment to the profile's fragment manager; idling ran that
        // transaction, and single() requires exactly one such page.
        val page = profile.supportFragmentManager.fragments.filterIsInstance<ConnectedGamesFragment>().single()
        // The game's options sheet hands its id on (the profile's rows get their ids once it loads each game's account).
        (page as ApiGamesOptionsBottomSheetDialogFragment.Listener).onRemoveGame("pc-valorant")
        // onRemoveGame started the card activity, whose recorded intent is replayed here.
        val card = Robolectric.buildActivity(NoApiLinkedGameActivity::class.java, shadowOf(profile).nextStartedActivity).setup().get()
        val cardFragment = card.currentFragment() as NoApiLinkedGameFragment
        // The menu is used only after the card has loaded the game's data.
        awaitUntil { cardFragment.binding.tvIngameName.text.toString() == "LinaO" }
        // The item is fed straight to onOptionsItemSelected with a RoboMenuItem, without inflating
        // the menu.
        cardFragment.onOptionsItemSelected(RoboMenuItem(com.ralralor.mec.R.id.editGame))
        return shadowOf(card).nextStartedActivity
    }

    @Test
    fun aLinkedGamesNameServerAndModeAreChanged() {
        backend.server.signIn("player8", "secret8", 8)
        Session.holdIamAccountId("8")
        val intent = openFromProfile()
        // The edit intent carries the whole game as a parcelable, and its id names the game.
        assertEquals("pc-valorant", intent.getParcelableExtra<PlatformResult.PlatformResultItem>("BUNDLE_CONNECTED_GAME")!!.id)
        val activity = Robolectric.buildActivity(EditConnectedGameActivity::class.java, intent).setup().get()
        val screen = activity.currentFragment() as EditConnectedGameFragment
        val form = screen.binding
        // The form fills in asynchronously, so the name is awaited before the server and mode are
        // compared.
        awaitUntil { form.textViewIngameUsername.text.toString() == "LinaO" }
        assertEquals("Middle East", form.textViewServer.text.toString())
        assertEquals("Competitive", form.textViewGameMode.text.toString())

        // The new name is written straight into the username field that submit reads.
        form.textViewIngameUsername.text = "LinaQ"
        form.constraintLayoutServer.performClick()
        screen.childFragmentManager.executePendingTransactions()
        // Both sheets are children of the edit fragment, so pending transactions run before each
        // single() lookup.
        screen.childFragmentManager.fragments.filterIsInstance<ConnectGameServersBottomSheetFragment>().single().binding.rvServers.clickRow("Europe")
        form.constraintLayoutGameMode.performClick()
        screen.childFragmentManager.executePendingTransactions()
        screen.childFragmentManager.fragments.filterIsInstance<ConnectGameGameModesBottomSheetFragment>().single().binding.gameModesList.clickRow("Unrated")
        // The mode choice shows on the form at once.
        assertEquals("Unrated", form.textViewGameMode.text.toString())

        form.buttonSubmit.performClick()
        // The screen finishes once the submit has gone through.
        awaitUntil { activity.isFinishing }
        val linked = backend.server.user("player8")!!.getAsJsonArray("games").map { it.asJsonObject }.single()
        // Labels are stored as codes: "Europe" becomes "eu" and "Unrated" becomes "unrated".
        assertEquals(listOf("LinaQ", "eu", "unrated"), listOf("ingameUsername", "server", "gameMode").map { linked[it].asString })
        // The single-mode field and the mode list are both replaced, so the list holds only the
        // new mode.
        assertTrue(linked["gameModes"].asJsonArray.map { it.asString } == listOf("unrated"))
    }
}
