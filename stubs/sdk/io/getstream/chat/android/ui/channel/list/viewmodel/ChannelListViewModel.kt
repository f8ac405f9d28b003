// Stand-in for the Stream chat UI's channel list view model (not on Maven Central): once the user is connected
// to chat it loads their channels from the chat client; a channel the client deletes leaves the list.
package io.getstream.chat.android.ui.channel.list.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import chatsdk.ChatSdk
import events.ChannelRemovedEvent
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.ui.channel.list.ChannelListView
import io.getstream.chat.android.ui.channel.list.adapter.ChannelListItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ChannelListViewModel : ViewModel() {
    private val mutableState = MutableLiveData(State(isLoading = true, channels = emptyList()))
    val state: LiveData<State> = mutableState
    private val subscription = ChatClient.instance().subscribe { event ->
        val now = mutableState.value
        if (event is ChannelRemovedEvent && now != null) mutableState.value = now.copy(channels = now.channels.filter { it.cid != event.cid })
    }

    init {
        viewModelScope.launch {
            ChatSdk.stateFlow().first { it }
            ChatClient.instance().queryChannels().enqueue { result ->
                mutableState.value = State(isLoading = false, channels = if (result.isSuccess) result.data() else emptyList())
            }
        }
    }

    override fun onCleared() = subscription.dispose()

    data class State(val isLoading: Boolean, val channels: List<Channel>)
}

/** Shows the view model's channels in [view]. */
fun ChannelListViewModel.bindView(view: ChannelListView, lifecycleOwner: LifecycleOwner) {
    state.observe(lifecycleOwner) { state -> view.setChannels(state.channels.map { ChannelListItem.ChannelItem(it) }) }
}
