/*
 * Handles one step of a sequential fetch over the fragment's connected games. Each successful
 * game-info result is appended to the fragment's list. The fragment's followers counter then
 * serves as the index of the next game, and loadGameInfo is requested again until every game is
 * covered. After the last game the following counter is reset and the rank chain starts, which
 * RankObserver continues. A Fail issues no next request, so the chain stops there.
 */
package com.ralralor.mec.account.presentation.account

import android.view.View
import androidx.appcompat.app.b_2
import androidx.lifecycle.Observer
import com.ralralor.core.domain.model.playmate.GetGameInfoResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import com.ralralor.core.presentation.extensions.setLoadingVisible
import com.ralralor.core.presentation.extensions.showProgress
import loading.LoadingController
import util.orZero

class GameInfoObserver(
    private val view: View?,
    private val progressDialog: b_2?,
    private val showLoadingState: Boolean,
    private val loadingController: LoadingController,
    private val suppressError: Boolean,
    private val showError: Boolean,
    private val fragment: AccountFragment
) : Observer<DataHolder<GetGameInfoResponse>> {

    override fun onChanged(it: DataHolder<GetGameInfoResponse>) {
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
                fragment.getGameInfoList().add(data)
                // The counter now equals the number of results received. For example, with 3 games
                // it is 1 after the first result, so game index 1 is requested next.
                fragment.setFollowersCount(fragment.getFollowersCount() + 1)
                if (fragment.getFollowersCount() < fragment.getConnectGamesList()?.size.orZero())
                    // The signed-in user's id is used when viewing one's own profile; otherwise
                    // the viewed account's id is used.
                    fragment.forwardViewModel().loadGameInfo(
                        if (fragment.forwardViewModel().isSelf()) Session.provideIamAccountId() else fragment.forwardViewModel().getAccountId(),
                        fragment.getConnectGamesList()?.getOrNull(fragment.getFollowersCount())?.gameId
                    )
                else {
                    // Resetting to 0 makes the rank chain begin with the first connected game.
                    fragment.setFollowingCount(0)
                    fragment.forwardViewModel().loadRank(
                        fragment.getConnectGamesList()
                            ?.getOrNull(fragment.getFollowingCount())?.gameId,
                        if (fragment.forwardViewModel().isSelf()) Session.provideIamAccountId() else fragment.forwardViewModel().getAccountId()
                    )
                }
            }
        }
    }
}
