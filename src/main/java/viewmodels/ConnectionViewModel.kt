package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.GamesApi
import com.ralralor.core.data.api.PlaymateAction
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import hn.SocialService

/** The signed-in user and another player of a game: a playmate request sent to them, or a report of them. */
class ConnectionViewModel(private val games: GamesApi, private val social: SocialService, private val errorHandler: ErrorHandler) : ViewModel() {
    private val connection = MutableLiveData<DataHolder<Boolean>>()
    private val report = MutableLiveData<DataHolder<Boolean>>()

    fun connectionState(): LiveData<DataHolder<Boolean>> = connection
    fun reportState(): LiveData<DataHolder<Boolean>> = report

    /** A playmate request to [userId] in [gameId], as the playmate search sends it. */
    fun connectWithUser(gameId: String?, userId: String?) =
        load(errorHandler, connection) { games.sendPlaymateRequest(PlaymateAction(gameId, userId)); true }

    /** [userId] reported by [reporterId] for [reason], one of the report types. */
    fun reportUser(userId: String?, reporterId: String?, reason: String) =
        userId?.let { load(errorHandler, report) { social.reportUser(it, mapOf("reason" to reason)); true } }
}
