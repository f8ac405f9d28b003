package com.ralralor.mec.account.presentation.leaderboard

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralralor.core.domain.model.account.LeaderboardGames
import com.ralralor.core.presentation.navigation.feature.LeaderboardTab
import game.GameType
import ranking.La3ebTab
import com.ralralor.mec.R.layout as LayoutResource

/**
 * A page per game above its ranking: the app's own (La3eb) page shows the period asked for (BUNDLE_DURATION, as
 * the view model loads it; live, with its collect-points button, by default); a game's page is its banner.
 * [leaderboardTab] is the tab the leaderboards were opened on.
 */
class LeaderboardPagerAdapter(
    private val games: List<LeaderboardGames>,
    private val fragment: Fragment,
    leaderboardTab: LeaderboardTab?
) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = games.size

    override fun createFragment(position: Int): Fragment =
        if (games[position].gameId == GameType.LA3EB.id) {
            LeaderboardLa3ebFragment.newInstance(La3ebTab.of(fragment.arguments?.getString("BUNDLE_DURATION")).ordinal)
        } else {
            Fragment(LayoutResource.layout_leaderboard_game_page)
        }
}
