/*
 * Keeps the channels screen's state in LiveData: the name set through setChannelName, and search
 * results. Each searchChannels call refills the results through the shared load helper, which
 * reports failures to the error handler.
 */
package channels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.domain.model.social.SocialChannel
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import hn.SocialService

/** The channels screen: the channel it was opened for, and the channels that match a search. */
class ChannelsViewModel(private val api: SocialService, private val errorHandler: ErrorHandler) : ViewModel() {
    val channelName = MutableLiveData<String?>()
    val searchResults = MutableLiveData<DataHolder<List<SocialChannel>>>()
    var searchType: String? = null
        private set

    fun setChannelName(name: String?) {
        channelName.value = name
    }

    fun searchChannels(query: String, type: String) {
        // The type is stored before the load starts, so it describes the search whose results
        // arrive next.
        searchType = type
        load(errorHandler, searchResults) { api.channels(query) }
    }
}
