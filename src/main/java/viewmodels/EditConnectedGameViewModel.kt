/*
 * Keeps the linked game being edited, loads its saved settings through the games API and saves
 * changes through the linked-games API. The screen calls setConnectedGame and loadGameInfo.
 * serverName and gameModeName match the saved ids against the set game's server and mode lists, so
 * they stay null until both are in place and info holds a Success.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.GamesApi
import com.ralralor.core.data.api.LinkedGamesApi
import com.ralralor.core.data.model.request.UpdateGameRequest
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.domain.model.connectgames.ConnectGameResponse
import com.ralralor.core.domain.model.playmate.GetGameInfoResponse
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load

/** A game the user linked, as they linked it (name, server, mode), changed and saved. */
class EditConnectedGameViewModel(private val games: GamesApi, private val api: LinkedGamesApi, private val errorHandler: ErrorHandler) : ViewModel() {
    private var game: PlatformResult.PlatformResultItem? = null
    private val info = MutableLiveData<DataHolder<GetGameInfoResponse>>()
    private val update = MutableLiveData<DataHolder<ConnectGameResponse>>()

    fun connectedGame() = game
    fun setConnectedGame(item: PlatformResult.PlatformResultItem?) { game = item }

    fun gameInfoResult(): LiveData<DataHolder<GetGameInfoResponse>> = info
    fun updateGameResult(): LiveData<DataHolder<ConnectGameResponse>> = update
    /**
     * Any state other than Success, including no value yet, gives null.
     */
    fun gameInfo() = (info.value as? DataHolder.Success)?.data

    /** The names of the server and game mode the user linked, from the game's lists. */
    fun serverName() = game?.servers?.firstOrNull { it.id == gameInfo()?.server }?.name
    /**
     * The first entry whose id matches wins, and no match gives null.
     */
    fun gameModeName() = game?.gameMode?.firstOrNull { it.id == gameInfo()?.gameMode }?.name

    /**
     * A null gameId starts no request, and the call returns null.
     */
    fun loadGameInfo(userId: String?, gameId: String?) = gameId?.let { load(errorHandler, info) { games.gameInfo(userId, it) } }

    /**
     * A null in-game name is sent as an empty string, while null server and mode ids go as they
     * are.
     */
    fun updateGame(userId: String?, gameId: String?, ingameUserName: String?, gameServerId: String?, gameModeId: String?) =
        load(errorHandler, update) { api.updateGame(gameId, UpdateGameRequest(ingameUserName.orEmpty(), gameServerId, gameModeId)) }
}
