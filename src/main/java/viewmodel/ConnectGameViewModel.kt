package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.LinkedGamesApi
import com.ralralor.core.data.model.request.ConnectGameRequest
import com.ralralor.core.domain.model.account.PlatformResult
import com.ralralor.core.domain.model.connectgames.ConnectGameResponse
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load

/**
 * A game linked to the signed-in user's profile: the game modes and rank picked on the link form,
 * then the in-game name, server, modes and rank sent to the backend, which keeps them on the user.
 */
class ConnectGameViewModel(private val api: LinkedGamesApi, private val errorHandler: ErrorHandler) : ViewModel() {
    private val modes = MutableLiveData<List<String>?>()
    private val rank = MutableLiveData<PlatformResult.GameRanks?>()
    private val result = MutableLiveData<DataHolder<ConnectGameResponse>>()

    /** The ids of the game modes picked, under the names the two link forms read them by. */
    val gameModeIds: LiveData<List<String>?> get() = modes
    val gameInfoState: LiveData<List<String>?> get() = modes
    val selectedOptions: LiveData<List<String>?> get() = modes
    val selectedGameModes: List<String>? get() = modes.value
    fun selectedGameModes(): List<String>? = modes.value

    fun updateGameModeIds(ids: List<String>?) { modes.value = ids }
    fun updateSelectedGameModes(ids: List<String>?) = updateGameModeIds(ids)
    fun setSelectedOptions(ids: List<String>?) = updateGameModeIds(ids)

    val selectedRank: LiveData<PlatformResult.GameRanks?> get() = rank
    fun updateSelectedRank(value: PlatformResult.GameRanks?) { rank.value = value }
    fun setSelectedRank(value: PlatformResult.GameRanks?) = updateSelectedRank(value)

    val connectGameResponse: LiveData<DataHolder<ConnectGameResponse>> get() = result
    fun connectGameResult(): LiveData<DataHolder<ConnectGameResponse>> = result

    /** Links [gameId] to [accountId] with the in-game name, server, modes and rank given. */
    fun linkGame(accountId: String?, gameId: String?, inGameUserName: String?, serverId: String?, gameModes: List<String>?, rankId: String?) =
        load(errorHandler, result) {
            api.linkGame(ConnectGameRequest(gameId.orEmpty(), inGameUserName.orEmpty(), serverId, gameModes, accountId, rankId))
        }
}
