package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The social search's query and channel type, shared by the search screen and its result tabs. */
class SocialSearchQuery {
    val query = MutableLiveData<String>()
    var channelType: String? = null
}

/** The social search screen: what is typed goes to the result tabs. */
class SocialSearchViewModel(private val search: SocialSearchQuery) : ViewModel() {
    fun channelType() = search.channelType

    fun setChannelType(type: String?) {
        search.channelType = type
    }

    fun search(query: String) {
        search.query.value = query
    }
}
