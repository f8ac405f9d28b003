/*
 * Covers the card of a linked game without an API. Another player's card, opened from hand-built
 * profile-route extras, sends a playmate request when the viewer has also linked the game. When
 * the viewer has not, the card asks the viewer to link it instead. The own card, reached from the
 * profile's connected games, is deleted through its action-bar menu. Afterwards the profile, kept
 * in profileController, is paused and resumed until its connected-games block hides.
 */
package com.ralralor.mec.account.presentation.account.linkgame.connectgame

import android.content.Intent
import com.ralralor.core.domain.model.account.GameStatsNavRoute
import com.ralralor.core.model.Session
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.account.presentation.account.AccountFragment
import com.ralralor.mec.account.presentation.account.linkgame.editconnectedgame.deleteconnectedgame.DeleteConnectedGameSheetFragment
import com.ralralor.mec.account.presentation.gamestatistics.LinkGameAccountBottomSheetFragment
import com.ralralor.mec.account.presentation.profile.gamerprofile.GamerProfileActivity
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import viewmodel.AccountViewModel
import viewmodel.GameStatsViewModel

/** A linked no-API game's card (job 55), "connect with player" on another player's; the own one, opened from the profile's connected games, removed (job 57). */
@RunWith(RobolectricTestRunner::class)
class NoApiLinkedGameTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Runs everything queued on the main looper, such as dialogs shown from clicks.
     */
    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    /**
     * The helper pairs the activity with its current fragment so that callers can destructure
     * both.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(NoApiLinkedGameActivity::class.java, intent).setup().get()
        .let { it to it.currentFragment() as NoApiLinkedGameFragment }

    /**
     * This is set only by openFromOwnProfile, and reading it before then throws. It keeps the
     * profile alive so a test can pause and resume it afterwards.
     */
    private lateinit var profileController: org.robolectric.android.controller.ActivityController<GamerProfileActivity>

    /** The card the own profile's connected games open for Valorant. */
    private fun openFromOwnProfile(): Pair<NoApiLinkedGameActivity, NoApiLinkedGameFragment> {
        val intent = Intent().setClassName("com.ralralor.mec", GamerProfileActivity::class.java.name)
        profileController = Robolectric.buildActivity(GamerProfileActivity::class.java, intent).setup()
        val profile = profileController.get()
        // The wait needs both the view model's platformItems entry and the visible connected-games
        // block. Only then is onGameStatsClick called directly with the game id, in place of a tap
        // on a row.
        awaitUntil { profile.getViewModel<AccountViewModel>().platformItems?.containsKey("pc-valorant") == true &&
            (profile.currentFragment() as AccountFragment).binding.includeConnectedGames.root.visibility == android.view.View.VISIBLE }
        (profile.currentFragment() as AccountFragment).onGameStatsClick("pc-valorant")
        return open(shadowOf(profile).nextStartedActivity)
    }

    /** [userId]'s Valorant card as another player sees it (the profile's route: a request needs the game linked on both sides). */
    private fun openPlayersCard(userId: String) = open(Intent().putExtra("BUNDLE_IS_OWN_PROFILE", false).putExtra("BUNDLE_USER_ID", userId)
        .putExtra("BUNDLE_GAME_ID", "pc-valorant").putExtra("BUNDLE_GAME_STATS_NAV_ROUTE", GameStatsNavRoute.PROFILE.route))

    @Test
    fun aPlayersCardSendsThemAPlaymateRequest() {
        backend.server.signIn("player8", "secret8", 8)
        Session.holdIamAccountId("8")
        // player8 looks at user 9's card.
        val (_, card) = openPlayersCard("9")
        awaitUntil { card.binding.tvIngameName.text.toString() == "OmarS" }
        // The in-game id shows with an "@" prefix, and server and rank show as labels.
        assertEquals(listOf("@steam9", "Middle East", "Silver"), listOf(card.binding.tvIngameId, card.binding.tvChosenServerAmount, card.binding.tvRanksAmount).map { it.text.toString() })
        // The action button's effect depends on whether the viewer has linked the game, so the
        // test waits until the view model reports it linked before tapping.
        awaitUntil { card.getViewModel<GameStatsViewModel>().isGameLinked() }
        card.binding.actionButton.performClick()
        // player8 already has a request to 7; the tap appends 9, so the list is awaited in that
        // order.
        awaitUntil { backend.server.playmateRequestsFrom("8") == listOf("7", "9") }
    }

    /** A viewer who has not linked the game is asked to link it; no request is sent. */
    @Test
    fun aViewerWithoutTheGameIsAskedToLinkIt() {
        backend.server.signIn("gamer7", "secret7", 7)
        Session.holdIamAccountId("7")
        // gamer7 has not linked the game, so the same button takes the other branch.
        val (_, card) = openPlayersCard("8")
        awaitUntil { card.binding.tvIngameName.text.toString() == "LinaO" }
        card.binding.actionButton.performClick()
        idle()
        // The link prompt is found by its tag among the card's child fragments.
        assertTrue(card.childFragmentManager.findFragmentByTag("LinkGameAccountBottomSheetFragment") is LinkGameAccountBottomSheetFragment)
        // gamer7's only request, to 9, is unchanged, which shows the tap sent nothing.
        assertEquals(listOf("9"), backend.server.playmateRequestsFrom("7"))
    }

    @Test
    fun theOwnGameIsRemovedFromTheCardsMenu() {
        backend.server.signIn("player8", "secret8", 8)
        Session.holdIamAccountId("8")
        val (activity, card) = openFromOwnProfile()
        awaitUntil { card.binding.tvIngameName.text.toString() == "LinaO" }
        // player8 gave no age: no age is shown.
        assertFalse(card.binding.tvAgeRestrictionAmount.isShown)
        // The card's menu is in its action bar.
        activity.findViewById<androidx.appcompat.widget.Toolbar>(androidx.appcompat.R.id.action_bar).menu.performIdentifierAction(R.id.deleteGame, 0)
        idle()
        (card.childFragmentManager.findFragmentByTag("DeleteConnectedGameSheetFragment") as DeleteConnectedGameSheetFragment).requireBinding().confirmButton.performClick()
        awaitUntil { activity.isFinishing }
        // The card finishes only after deleting, and player8's games array on the server is then
        // empty.
        assertEquals(0, backend.server.user("player8")!!.getAsJsonArray("games").size())
        // Back on the profile, its games are read again.
        profileController.pause().resume()
        // After resume reloads the games, the connected-games block hides because no game is left.
        awaitUntil { (profileController.get().currentFragment() as AccountFragment).binding.includeConnectedGames.root.visibility == android.view.View.GONE }
    }
}
