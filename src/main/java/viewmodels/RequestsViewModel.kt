package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.GamesApi
import com.ralralor.core.data.api.RequestAnswer
import com.ralralor.core.data.api.RequestAnswered
import com.ralralor.core.domain.model.playmate.IncomingRequestResponse
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load

/** The playmate requests other players sent the user and that wait for an answer. */
class RequestsViewModel(private val api: GamesApi, private val errorHandler: ErrorHandler) : ViewModel() {
    private val incoming = MutableLiveData<DataHolder<List<IncomingRequestResponse>>>()

    val requests: LiveData<DataHolder<List<IncomingRequestResponse>>> get() = incoming

    fun loadRequests(accountId: String?) = load(errorHandler, incoming) { api.incomingRequests(accountId) }

    // ---- the requests screen: a request answered ----
    val incomingRequests: LiveData<DataHolder<List<IncomingRequestResponse>>> get() = incoming
    private val answered = MutableLiveData<DataHolder<RequestAnswered>>()
    val respondResult: LiveData<DataHolder<RequestAnswered>> get() = answered

    /** The signed-in user ([accountId]) accepts or rejects ([action]) request [requestId]. */
    fun respondToRequest(accountId: String?, requestId: String?, action: String) =
        load(errorHandler, answered) { api.respondToRequest(RequestAnswer(requestId, action)) }
}
