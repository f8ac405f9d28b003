/*
 * Continues the rank chain that GameInfoObserver starts. Each successful rank result is appended
 * to the fragment's rank list. The following counter then advances and indexes the next connected
 * game, and loadRank is called again until every game has a result. After the last one the
 * fragment builds the connected-games UI. A Fail issues no further request, so the chain stops
 * there.
 */
package com.ralralor.mec.account.presentation.account

import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.leaderboard.LeaderBoardUserRankResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.extensions.setLoadingVisible
import com.ralralor.core.presentation.extensions.showProgress
import loading.LoadingController
import util.orZero

class RankObserver(
    private val view: View?,
    private val progressDialog: b_2?,
    private val showLoadingState: Boolean,
    private val loadingController: LoadingController,
    private val suppressError: Boolean,
    private val showError: Boolean,
    private val fragment: AccountFragment
) : Observer<DataHolder<LeaderBoardUserRankResponse>> {

    override fun onChanged(it: DataHolder<LeaderBoardUserRankResponse>) {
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
                // Results are added in request order, so rank list entry i belongs to connected
                // game i.
                fragment.getRankList().add(data)
                fragment.setFollowingCount(fragment.getFollowingCount() + 1)
                // Worked example with 2 games: after the first result the counter is 1, which is
                // less than 2, so game 1 is requested. After the second result it is 2, so the UI
                // is built.
                if (fragment.getFollowingCount() < fragment.getConnectGamesList()?.size.orZero())
                    fragment.forwardViewModel().loadRank(
                        fragment.getConnectGamesList()
                            ?.getOrNull(fragment.getFollowingCount())?.gameId,
                        if (fragment.forwardViewModel().isSelf()) Session.provideIamAccountId() else fragment.forwardViewModel().getAccountId()
                    )
                else
                    fragment.forwardConnectedGamesUi()
            }
        }
    }
}
