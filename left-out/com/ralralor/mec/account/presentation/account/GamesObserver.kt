/*
 * Receives the account's connected games, keeps those matching a fixed set of game names and
 * stores the result on the fragment. It then starts the game-info chain at index 0, which
 * GameInfoObserver continues. When nothing matches, the fragment shows the connected-games UI
 * directly. Separately, the unfiltered ids go through forwardFilterGames and are sent with the
 * full list to forwardSocialLists.
 */
package com.ralralor.mec.account.presentation.account

import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.playmate.ConnectGame
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.extensions.setLoadingVisible
import com.ralralor.core.presentation.extensions.showProgress
import loading.LoadingController

class GamesObserver(
    private val view: View?,
    private val progressDialog: b_2?,
    private val showLoadingState: Boolean,
    private val loadingController: LoadingController,
    private val suppressError: Boolean,
    private val showError: Boolean,
    private val fragment: AccountFragment
) : Observer<DataHolder<List<ConnectGame>>> {

    override fun onChanged(it: DataHolder<List<ConnectGame>>) {
        view?.setLoadingVisible(it is DataHolder.Loading)
        progressDialog?.showProgress(it is DataHolder.Loading)
        when (it) {
            is DataHolder.Loading -> {
                if (showLoadingState) loadingController.showLoading()
                val data = it.data
            }
            is DataHolder.Fail -> {
                if (showLoadingState) loadingController.hideLoading()
                if (!suppressError && showError) loadingController.showError(it.e)
                val error = it.e
            }
            is DataHolder.Success -> {
                if (showLoadingState) loadingController.hideLoading()
                val data = it.data
                // Keep only games whose id contains the name part of a supported "platform-name" key
                val filteredGames = data?.let { games ->
                    val series = mutableListOf<ConnectGame>()
                    for (game in games) {
                        // split("-")[1] takes the text after the first hyphen, so "pc-x" yields
                        // "x". The test is a substring match, so an id such as "x2" also passes.
                        // The branches are exclusive, so each game is added at most once.
                        if (game.gameId.contains("pc-leagueOfLegends".split("-")[1]))
                            series.add(game)
                        else if (game.gameId.contains("pc-fortnite".split("-")[1]))
                            series.add(game)
                        else if (game.gameId.contains("pc-pubg".split("-")[1]))
                            series.add(game)
                        else if (game.gameId.contains("mobile-pubgMobile".split("-")[1]))
                            series.add(game)
                    }
                    series
                }
                fragment.setConnectGamesList(filteredGames)
                // A null data value gives a null list. Null and empty lists both end here, so the
                // game-info chain starts only with at least one game.
                if (fragment.getConnectGamesList().isNullOrEmpty()) {
                    fragment.forwardConnectedGamesUi()
                } else {
                    // GameInfoObserver uses this counter as the index of the next game. A leftover
                    // value from an earlier load would skip games or end the chain at once.
                    fragment.setFollowersCount(0)
                    fragment.forwardViewModel().loadGameInfo(
                        if (fragment.forwardViewModel().isSelf()) Session.provideIamAccountId() else fragment.forwardViewModel().getAccountId(),
                        fragment.getConnectGamesList()?.getOrNull(fragment.getFollowersCount())?.gameId
                    )
                }
                // This uses the unfiltered data, so the social lists include games dropped by the
                // filter above.
                data?.let {
                    val ids = data.map { item -> item.gameId }
                    fragment.forwardSocialLists(fragment.forwardFilterGames(ids), data)
                }
            }
        }
    }
}
