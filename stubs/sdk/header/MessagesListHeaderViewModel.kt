// Stand-in for the Stream chat UI's channel header view model (not on Maven Central): the channel's title, its
// name or else the other members' names.
package header

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.ui.message.list.header.MessageListHeaderView

class MessagesListHeaderViewModel(cid: String) : ViewModel() {
    private val mutableTitle = MutableLiveData<String>()
    val title: LiveData<String> = mutableTitle

    init {
        val client = ChatClient.instance()
        client.channel(if (cid.contains(":")) cid else "messaging:$cid").watch().enqueue { result ->
            if (result.isSuccess) mutableTitle.value = result.data().name
                ?: result.data().members.filter { it.user.id != client.getCurrentUser()?.id }.joinToString { it.user.name }
        }
    }
}

fun MessagesListHeaderViewModel.bindHeaderView(view: MessageListHeaderView, lifecycleOwner: LifecycleOwner) =
    title.observe(lifecycleOwner) { view.setTitle(it) }
