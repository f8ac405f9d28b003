package wu

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import hn.SocialService
import kotlinx.coroutines.launch

/** A live stream: its channel, chat channel and source, and the URL the backend plays it from. */
class LiveStreamViewModel(private val service: SocialService) : ViewModel() {
    val streamChannelId = MutableLiveData<String?>()
    val chatChannelId = MutableLiveData<String?>()
    val streamSource = MutableLiveData<String?>()
    val streamUrl = MutableLiveData<String?>()
    /** Set once the stream was asked for (true: the backend gave its URL). */
    val streamLoaded = MutableLiveData<Boolean>()
    val chatReady = MutableLiveData<Boolean>()

    fun setStreamArguments(channelId: String?, chatChannelId: String?, streamSource: String?) {
        streamChannelId.value = channelId
        this.chatChannelId.value = chatChannelId
        this.streamSource.value = streamSource
        viewModelScope.launch {
            streamUrl.value = channelId?.let { runCatching { service.stream(it)["url"] }.getOrNull() }
            streamLoaded.value = streamUrl.value != null
        }
    }

    fun loadChat(chatChannelId: String) {
        if (chatReady.value != true) chatReady.value = chatChannelId.isNotBlank()
    }
}
