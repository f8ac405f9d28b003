/*
 * Registers a new group's members with the chat backend and puts the response's "registered" flag
 * into the creation LiveData that observeCreation exposes. Once the screen has a channel,
 * saveChannel hands it to the chat service.
 */
package group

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

/** A group chat being made: its members registered with the chat service, then the channel kept. */
class GroupViewModel(private val api: SocialService, private val chatService: ChatService, private val errorHandler: ErrorHandler) : ViewModel() {
    private val creation = MutableLiveData<DataHolder<Boolean>>()

    fun createGroup(userIds: List<String>) = load(errorHandler, creation) {
        // If the response lacks "registered", this throws inside the load block.
        api.registerChat(GetStreamChatRegistrationMURequest(userIds)).get("registered").asBoolean
    }

    fun observeCreation(): LiveData<DataHolder<Boolean>> = creation

    fun saveChannel(channel: Channel) = chatService.saveChannel(channel)
}
