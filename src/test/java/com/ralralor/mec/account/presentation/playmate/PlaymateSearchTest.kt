package com.ralralor.mec.account.presentation.playmate

import android.content.Intent
import com.ralralor.core.domain.model.account.PlatformResult
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.navigation.feature.AddGame
import com.ralralor.mec.BackendRule
import com.ralralor.mec.R
import com.ralralor.mec.account.presentation.account.addGame.AddGameActivity
import com.ralralor.mec.account.presentation.account.addGame.AddGameFragment
import com.ralralor.mec.awaitUntil
import com.ralralor.mec.social.signIn
import org.junit.Assert.assertEquals
import android.provider.Settings
import android.widget.TextView
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.airbnb.lottie.LottieDrawable

/** The playmate search (job 61), opened from a linked game of the platform page: the stand-in's players as cards, a swipe right sends a request. */
@RunWith(RobolectricTestRunner::class)
class PlaymateSearchTest {

    @get:Rule
    val backend = BackendRule()


    /** Ends the search animation (Lottie does not play it under Robolectric) and waits until [condition] holds. */
    private fun endSearchAnimation(search: PlaymateSearchFragment, condition: () -> Boolean) {
        (search.binding.searchAnimationGif.drawable as LottieDrawable).endAnimation()
        awaitUntil(condition)
    }

    @Test
    fun showsThePlayersAndSendsARequestOnASwipeRight() {
        val search = openSearchAsPlayer8(backend)
        val deck: RecyclerView = search.binding.recyclerViewPlaymateMatches
        // The players come before the search animation ends: steam9 is the other player of Valorant.
        awaitUntil { (search.playmateViewModel.playmates.value as? DataHolder.Success)?.data?.map { it.userName } == listOf("steam9") }
        endSearchAnimation(search) { deck.visibility == View.VISIBLE && deck.adapter?.itemCount == 1 }

        search.binding.imageViewPlaymateAccept.performClick()
        // player8's seeded request went to gamer7; the new one to the card's player. The deck is then done.
        awaitUntil { backend.server.playmateRequestsFrom("8").size == 2 }
        assertEquals(listOf("7", "9"), backend.server.playmateRequestsFrom("8"))
        awaitUntil { search.binding.noResultView.visibility == View.VISIBLE }
    }

    @Test
    fun theRequestsItemOfItsBarOpensTheIncomingRequests() {
        val activity = openSearchAsPlayer8(backend).requireActivity()
        val item = activity.findViewById<Toolbar>(R.id.playmate_search_toolbar).menu.findItem(R.id.requests)
        item.actionView!!.findViewById<View>(R.id.icon).performClick()
        assertEquals(PlaymateRequestHistoryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** With the system's animations off, the search animation ends at once, before the players are in. */
    @Test
    fun aGameNobodyElsePlaysShowsNoPlayers() {
        backend.server.signIn("player8", "secret8", 8)
        Session.holdIamAccountId("8")
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val fortnite = PlatformResult.PlatformResultItem(id = "pc-fortnite", icon = null, name = "Fortnite", servers = null, gameMode = null, gameRanks = null)
        val intent = Intent(RuntimeEnvironment.getApplication(), PlaymateSearchActivity::class.java).putExtra("BUNDLE_GAME_NAME", fortnite)
        val search = Robolectric.buildActivity(PlaymateSearchActivity::class.java, intent).setup().get()
            .supportFragmentManager.fragments.filterIsInstance<PlaymateSearchFragment>().first()
        // The search, asked once the user's linked games are in, has answered.
        awaitUntil { search.playmateViewModel.connectedGamesData.value is DataHolder.Success && search.playmateViewModel.playmates.value is DataHolder.Success }
        endSearchAnimation(search) { search.binding.noResultView.visibility == View.VISIBLE }
        assertEquals(View.GONE, search.binding.recyclerViewPlaymateMatches.visibility)
        assertEquals(search.getString(R.string.playmate_no_results_message), search.binding.textViewSearchStatus.text.toString())
    }

    @Test
    fun theRequestsBadgeFollowsTheAnswers() {
        backend.server.signIn("gamer7", "secret7", 7)
        Session.holdIamAccountId("7")
        val fortnite = PlatformResult.PlatformResultItem(id = "pc-fortnite", icon = null, name = "Fortnite", servers = null, gameMode = null, gameRanks = null)
        val controller = Robolectric.buildActivity(PlaymateSearchActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), PlaymateSearchActivity::class.java).putExtra("BUNDLE_GAME_NAME", fortnite)).setup()
        val search = controller.get().supportFragmentManager.fragments.filterIsInstance<PlaymateSearchFragment>().first()
        val requests = controller.get().findViewById<Toolbar>(R.id.playmate_search_toolbar).menu.findItem(R.id.requests).actionView!!
        val badge = requests.findViewById<TextView>(R.id.badgeText)
        // player8's request to gamer7 is counted; the search then ends.
        awaitUntil { search.playmateViewModel.playmates.value is DataHolder.Success && badge.visibility == View.VISIBLE && badge.text.toString() == "1" }
        endSearchAnimation(search) { search.binding.noResultView.visibility == View.VISIBLE }
        // All requests turned down on the requests screen the badge opens, then back on the search.
        requests.findViewById<View>(R.id.icon).performClick()
        val screen = Robolectric.buildActivity(PlaymateRequestHistoryActivity::class.java, shadowOf(controller.get()).nextStartedActivity).setup().get()
            .currentFragment() as PlaymateRequestHistoryFragment
        screen.binding.rejectAllTextView.performClick()
        awaitUntil { screen.parentFragmentManager.findFragmentByTag("RejectAllRequestsDialog") != null }
        (screen.parentFragmentManager.findFragmentByTag("RejectAllRequestsDialog") as RejectAllRequestsDialog).binding.onConfirmClick.performClick()
        awaitUntil { backend.server.playmateRequest(1).has("status") }
        controller.pause().resume()
        awaitUntil { badge.visibility != View.VISIBLE }
    }
}

/** Signed in as player8, the platform page's find-players of their linked game: the Playmate search it starts. */
internal fun openSearchAsPlayer8(backend: BackendRule): PlaymateSearchFragment {
    backend.server.signIn("player8", "secret8", 8)
    Session.holdIamAccountId("8")
    Session.holdUserBirthDate("2000-01-01")
    val games = Robolectric.buildActivity(AddGameActivity::class.java, AddGame.instance.createIntent()).setup().get()
    val page = (games.supportFragmentManager.findFragmentById(android.R.id.content) as AddGameFragment)
        .childFragmentManager.fragments.filterIsInstance<PlaymatePageFragment>().first { it.selectedPlatform?.platformName == "pc_games" }
    val list = page.binding.recyclerViewGames
    awaitUntil { (list.adapter?.itemCount ?: 0) == 2 }
    list.measure(0, 0); list.layout(0, 0, 1000, 2000)
    list.getChildAt(1).findViewById<View>(R.id.buttonPlay).performClick()
    val intent = shadowOf(games).nextStartedActivity
    val activity = Robolectric.buildActivity(PlaymateSearchActivity::class.java, intent).setup().get()
    return activity.supportFragmentManager.fragments.filterIsInstance<PlaymateSearchFragment>().first()
}
