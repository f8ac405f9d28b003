package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.GamesApi
import com.ralralor.core.data.api.LinkedGamesApi
import com.ralralor.core.data.model.request.UpdateGameRequest
import com.ralralor.core.domain.model.account.GameStatisticsUserInfo
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.domain.model.connectgames.ConnectGameResponse
import com.ralralor.core.domain.model.playmate.ConnectGame
import com.ralralor.core.domain.model.playmate.GetGameInfoResponse
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load

/**
 * A player's account in a game they linked (the signed-in user's where [userId] is null): the game
 * as the catalogue gives it, the account's statistics, and the viewer's own linked games.
 */
class GameStatsViewModel(private val games: GamesApi, private val linked: LinkedGamesApi, private val errorHandler: ErrorHandler) : ViewModel() {
    var selectedGame: PlatformResult.PlatformResultItem? = null
    var isOwnProfile = true
    var gameName: String? = null
    var selectedTab: String? = null
    var userInfo: GameStatisticsUserInfo? = null
    var userId: String? = null
    var gameId: String? = null
    var iamAccountId: String? = null

    /** The game shown, with its modes and servers: the one handed in, else found in the catalogue. */
    var selectedPlatform: PlatformResult.PlatformResultItem? = null
    val selectedPlatformId get() = selectedPlatform?.id ?: gameId
    val userGameInfo get() = (info.value as? DataHolder.Success)?.data
    val playerId get() = userId

    private var catalogue: List<PlatformResult.PlatformResultItem> = emptyList()
    private var connectedGameIds: Set<String> = emptySet()
    private val platforms = MutableLiveData<DataHolder<Map<String, PlatformResult>>>()
    private val item = MutableLiveData<DataHolder<PlatformResult.PlatformResultItem?>>()
    private val info = MutableLiveData<DataHolder<GetGameInfoResponse>>()
    private val unlink = MutableLiveData<DataHolder<Boolean>>()
    private val epicId = MutableLiveData<DataHolder<ConnectGameResponse>>()
    private val connected = MutableLiveData<DataHolder<List<ConnectGame>>>()

    fun platformResults(): LiveData<DataHolder<Map<String, PlatformResult>>> = platforms
    fun platformItem(): LiveData<DataHolder<PlatformResult.PlatformResultItem?>> = item
    fun gameInfo(): LiveData<DataHolder<GetGameInfoResponse>> = info
    fun linkingState(): LiveData<DataHolder<Boolean>> = unlink
    fun connectGame(): LiveData<DataHolder<ConnectGameResponse>> = epicId
    fun connectGames(): LiveData<DataHolder<List<ConnectGame>>> = connected

    fun playerId() = userId
    fun gameId() = gameId
    fun selectedPlatform() = selectedPlatform
    fun defaultGameId() = selectedGame?.id
    fun setGameInfo(gameInfo: GetGameInfoResponse) { gameId = gameInfo.gameId }

    /**
     * The stats of [userId] in [gameId] loaded again; the game's catalogue entry (its modes and
     * servers, for the names shown) is looked up first when it is not known yet.
     */
    fun refreshStats(userId: String?, gameId: String?) {
        this.gameId = gameId ?: this.gameId
        this.userId = userId
        when {
            selectedPlatform != null -> loadGameInfo(userId)
            selectedGame?.servers != null || selectedGame?.gameMode != null -> selectPlatformItem(selectedGame)
            else -> load(errorHandler, platforms) { games.platforms() }
        }
    }

    fun setGames(games: List<PlatformResult.PlatformResultItem>) { catalogue = games }

    /** The catalogue's entry of the game shown (the one handed in where the catalogue lacks it). */
    fun updateStats(playerId: String?) {
        item.value = DataHolder.Success(catalogue.firstOrNull { it.id == gameId } ?: selectedGame)
    }

    fun selectPlatformItem(platform: PlatformResult.PlatformResultItem?) {
        selectedPlatform = platform
        loadGameInfo(userId)
    }

    fun loadGameInfo(userId: String?) = gameId?.let { load(errorHandler, info) { games.gameInfo(userId, it) } }

    /** The viewer's own linked games: a request needs the game linked on both sides. */
    fun loadConnectedGames() = load(errorHandler, connected) { games.connectedGames() }

    fun setConnectedGameIds(ids: Set<String>) { connectedGameIds = ids }

    fun isGameLinked() = gameId in connectedGameIds

    /** Takes [gameId] off the signed-in user's profile. */
    fun linkAccount(accountId: String?, gameId: String?) =
        load(errorHandler, unlink) { linked.deleteGame(mapOf("gameId" to gameId)); true }

    /** The Epic name the account plays Fortnite under becomes its in-game name. */
    fun submitEpicId(accountId: String?, gameId: String?, inGameUserName: String?, server: String?, gameModes: List<String>?, epicNickName: String) =
        load(errorHandler, epicId) { linked.updateGame(gameId, UpdateGameRequest(epicNickName, server, gameModes?.firstOrNull())) }

    /** The account's stats again, once its Epic name is in. */
    fun connectGame(playerId: String?, gameId: String?) = loadGameInfo(playerId)
}
