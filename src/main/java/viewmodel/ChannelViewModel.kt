package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import channelstore.ChatService
import com.ralralor.core.data.model.request.GetStreamChatRegistrationMURequest
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import hn.SocialService
import io.getstream.chat.android.client.models.Channel

/** A chat channel's screen: the channel, and the user's chat registration when they are not connected yet. */
class ChannelViewModel(private val api: SocialService, private val chatService: ChatService, private val errorHandler: ErrorHandler) : ViewModel() {
    /** The channel the user opened. */
    val channel: Channel? get() = chatService.current
    private val registration = MutableLiveData<DataHolder<Boolean>>()
    val visibleState: LiveData<DataHolder<Boolean>> = registration

    fun connectUser() = load(errorHandler, registration) {
        api.registerChat(GetStreamChatRegistrationMURequest()).get("registered").asBoolean
    }
}
