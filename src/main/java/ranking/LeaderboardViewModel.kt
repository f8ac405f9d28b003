package ranking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.data.api.LeaderboardApi
import com.ralralor.core.domain.model.account.LeaderboardGames
import com.ralralor.core.domain.model.leaderboard.LeaderBoardListResponse
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import game.GameType
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The leaderboards: the games that have one, the game asked for and the one selected, and the ranking of the
 * selected game (the app's own, La3eb, by the period asked for) as rows of rank, player and score.
 */
class LeaderboardViewModel(private val api: LeaderboardApi, private val errorHandler: ErrorHandler) : ViewModel() {

    val ranking = MutableLiveData<DataHolder<List<LeaderBoardListResponse>>>()

    private val games = GameType.values().map { LeaderboardGames(it.id, it.gameName) }
    private var requestedGameId: String? = null
    private var requestedDuration: String? = null
    private var selectedGameId: String? = null
    private var selectedTab: Int? = null
    private var job: Job? = null

    fun getGames(): List<LeaderboardGames> = games

    fun setRequestedGameId(gameId: String?) {
        requestedGameId = gameId
    }

    fun getRequestedGameId() = requestedGameId

    fun setRequestedDuration(duration: String?) {
        requestedDuration = duration
    }

    /** The La3eb period asked for, else the live one. */
    fun getSelectedDuration() = La3ebTab.of(requestedDuration).duration

    fun setSelectedGameId(gameId: String?) {
        selectedGameId = gameId
    }

    fun getCurrentGameId() = selectedGameId

    fun setSelectedTab(tab: Int) {
        selectedTab = tab
    }

    fun getSelectedTab() = selectedTab

    fun loadGameLeaderboard(gameId: String?, accountId: String?) = load { api.gameLeaderboard(gameId.orEmpty(), accountId) }

    fun loadLa3ebLeaderboard(accountId: String?, duration: String?) = load {
        api.la3ebLeaderboard(duration.orEmpty(), accountId).map {
            LeaderBoardListResponse(it.levelIcon, it.profileImageUrl, it.userId, it.username, it.rank ?: 0, it.points, it.levelName)
        }
    }

    /** Drops the ranking shown and a load still on its way. */
    fun reset() {
        job?.cancel()
        ranking.value = DataHolder.Success(emptyList())
    }

    /** Forgets the game asked for, so a return to the screen keeps the game the user picked. */
    fun clear() {
        requestedGameId = null
    }

    private fun load(call: suspend () -> List<LeaderBoardListResponse>) {
        job?.cancel()
        ranking.value = DataHolder.Loading()
        job = viewModelScope.launch {
            ranking.value = try {
                DataHolder.Success(call())
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                DataHolder.Fail(errorHandler.handle(e))
            }
        }
    }
}
