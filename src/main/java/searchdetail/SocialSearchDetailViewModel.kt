/*
 * Holds one search tab's state. User results and the channel list load into DataHolder LiveData
 * through the shared load helper, which is handed the error handler. The query text and channel
 * type are read through from the shared SocialSearchQuery rather than kept here.
 */
package searchdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.domain.model.aup.SocialSearchUsers.SocialSearchUsersItem
import com.ralralor.core.domain.model.social.SocialChannel
import com.ralralor.core.domain.model.social.SocialSearchItem
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import hn.SocialService
import viewmodel.SocialSearchQuery

/** One result tab of the social search: users found by name, or the channels filtered by the shared query. */
class SocialSearchDetailViewModel(
    private val api: SocialService,
    private val errorHandler: ErrorHandler,
    private val search: SocialSearchQuery,
) : ViewModel() {
    val users = MutableLiveData<DataHolder<List<SocialSearchUsersItem>>>()
    val channels = MutableLiveData<DataHolder<List<SocialChannel>>>()
    /**
     * A getter, so every read returns the shared query's LiveData, not a copy taken at
     * construction.
     */
    val query: LiveData<String> get() = search.query
    val channelType: String? get() = search.channelType
    var items: List<SocialSearchItem>? = null
        private set

    /**
     * The channel list starts loading as soon as the model is created, so the tab needs no first
     * call.
     */
    init {
        refresh()
    }

    /**
     * Results land in users, so observers of that LiveData see each query's outcome.
     */
    fun search(query: String) = load(errorHandler, users) { api.searchUsers(query) }

    fun refresh() = load(errorHandler, channels) { api.channels() }

    /**
     * Kept exactly as given, and a null clears it; nothing here fills it from channels.
     */
    fun setChannels(list: MutableList<SocialSearchItem>?) {
        items = list
    }
}
