/*
 * Fetches one user's rank from the leaderboard API on the view model's coroutine scope and
 * publishes each stage as a DataHolder: Loading, then Success or Fail.
 */
package jp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.data.api.LeaderboardApi
import com.ralralor.core.domain.model.leaderboard.GamificationUserRankResponse
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import kotlinx.coroutines.launch

/** A user's level, points and earned badges, from the backend. */
class LeaderboardRankViewModel(private val api: LeaderboardApi, private val errorHandler: ErrorHandler) : ViewModel() {

    private val rank = MutableLiveData<DataHolder<GamificationUserRankResponse>>()

    /**
     * Exposes the holder as read-only LiveData, so only loadRank writes it.
     */
    fun rankData(): LiveData<DataHolder<GamificationUserRankResponse>> = rank

    /**
     * Sets Loading at once on the calling thread, before the request starts; a null accountId is
     * passed to the API unchanged.
     */
    fun loadRank(accountId: String?) {
        rank.value = DataHolder.Loading()
        viewModelScope.launch {
            rank.value = try {
                DataHolder.Success(api.userRank(accountId))
            } catch (e: Exception) {
                DataHolder.Fail(errorHandler.handle(e))
            }
        }
    }
}
