// Stand-in for the Stream chat UI's message list view model (not on Maven Central): a channel ([cid]) and its
// messages from the chat client, loaded again when this client sends one.
package messages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import events.MessageNewEvent
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Message

class MessagesViewModel(cid: String) : ViewModel() {
    private val cid = if (cid.contains(":")) cid else "messaging:$cid"
    private val mutableState = MutableLiveData<State>(State.Loading)
    private val mutableMode = MutableLiveData<Mode>(Mode.Normal)
    private val mutableChannel = MutableLiveData<Channel>()
    private val mutableMessages = MutableLiveData<List<Message>>(emptyList())
    private val subscription = ChatClient.instance().subscribe { if (it is MessageNewEvent && it.cid == this.cid) load() }
    val state: LiveData<State> = mutableState
    val mode: LiveData<Mode> = mutableMode
    val channel: LiveData<Channel> = mutableChannel
    val messages: LiveData<List<Message>> = mutableMessages

    init {
        load()
    }

    /** Loads the channel and its messages again. */
    fun load() = ChatClient.instance().channel(cid).watch().enqueue { result ->
        if (result.isSuccess) {
            mutableChannel.value = result.data()
            mutableMessages.value = result.data().messages
        }
        mutableState.value = State.Loaded
    }

    fun onEvent(event: Event) {
        when (event) {
            Event.BackButtonPressed -> if (mode.value is Mode.Thread) mutableMode.value = Mode.Normal else mutableState.value = State.NavigateUp
        }
    }

    override fun onCleared() = subscription.dispose()

    sealed class State {
        object Loading : State()
        object Loaded : State()
        object NavigateUp : State()
    }

    sealed class Mode {
        object Normal : Mode()
        data class Thread(val parentMessage: Message) : Mode()
    }

    sealed class Event {
        object BackButtonPressed : Event()
    }
}
