package playmates

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralralor.core.data.api.GamesApi
import com.ralralor.core.data.api.SubscriptionApi
import com.ralralor.core.domain.model.playmate.IncomingRequestResponse
import com.ralralor.core.model.DataHolder
import com.ralralor.core.model.Session
import errors.ErrorHandler
import errors.load
import kotlinx.coroutines.launch

/** The playmate search's side panel: the requests waiting for the user (its badge) and their boost, read from their subscriptions. */
class PlaymateRequestsViewModel(private val api: GamesApi, private val subscriptionApi: SubscriptionApi, private val errorHandler: ErrorHandler) : ViewModel() {
    private val incoming = MutableLiveData<DataHolder<List<IncomingRequestResponse>>>()

    val incomingRequests: LiveData<DataHolder<List<IncomingRequestResponse>>> get() = incoming

    fun loadIncomingRequests(accountId: String?) = load(errorHandler, incoming) { api.incomingRequests(accountId) }

    /** The user's subscriptions again, so that [Session.userBoostInfo] tells the boosts left and the active one. */
    fun refreshBoostInfo() {
        viewModelScope.launch { runCatching { subscriptionApi.subscriptions() }.onSuccess { Session.holdSubscriptionsData(it) } }
    }

    /** The boost has run out: its state is dropped until the subscriptions come back. */
    fun clearBoostState() = Session.holdSubscriptionsData(null)
}
