package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.model.request.GetStreamChatRegistrationMURequest
import com.ralralor.core.domain.model.social.SocialSearchUsers
import com.ralralor.core.domain.model.social.SocialSearchUsersItem
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import hn.SocialService

/** The chat's backend side: the user's chat registration, the users found to chat with, and their registration before a channel with them. */
class ChatViewModel(private val api: SocialService, private val errorHandler: ErrorHandler) : ViewModel() {
    private val registration = MutableLiveData<DataHolder<Boolean>>()
    private val results = MutableLiveData<DataHolder<SocialSearchUsers?>>()
    private val channelRegistration = MutableLiveData<DataHolder<Boolean>>()
    private var searching = false

    fun register() = load(errorHandler, registration) { registerChat(emptyList()) }

    fun registrationStatus(): LiveData<DataHolder<Boolean>> = registration

    fun search(query: String) = load(errorHandler, results) {
        SocialSearchUsers(api.searchUsers(query).map { SocialSearchUsersItem(it.id, it.username, it.profilePicture) })
    }

    fun searchResults(): LiveData<DataHolder<SocialSearchUsers?>> = results

    /** Registers [userIds] with the chat service, so that a channel of theirs can be made. */
    fun createChannel(userIds: List<String>) = load(errorHandler, channelRegistration) { registerChat(userIds) }

    fun createChannelResult(): LiveData<DataHolder<Boolean>> = channelRegistration

    /** Clears the users found. */
    fun reset() {
        results.value = DataHolder.Success(null)
    }

    fun setSearching(isSearching: Boolean) {
        searching = isSearching
    }

    fun isSearching() = searching

    private suspend fun registerChat(userIds: List<String>) = api.registerChat(GetStreamChatRegistrationMURequest(userIds)).get("registered").asBoolean
}
