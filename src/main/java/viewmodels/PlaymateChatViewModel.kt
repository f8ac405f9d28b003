package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import chat.ChatManager
import io.getstream.chat.android.client.models.Channel

/** The chat channels of the user connected to chat, as the requests screen knows them. */
class PlaymateChatViewModel : ViewModel() {
    private val channelList = MutableLiveData<List<Channel>>()
    val channels: LiveData<List<Channel>> get() = channelList

    /** [userId]'s channels; none while nobody is connected to chat. */
    @Suppress("UNUSED_PARAMETER")
    fun loadChannels(userId: String?) {
        ChatManager.chatSession()?.queryChannels()?.enqueue { if (it.isSuccess) channelList.value = it.data() }
    }
}
