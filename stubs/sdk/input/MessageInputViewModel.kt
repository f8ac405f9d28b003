// Stand-in for the Stream chat UI's message input view model (not on Maven Central): sends a channel's ([cid])
// messages through the chat client.
package input

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.Message

class MessageInputViewModel(cid: String) : ViewModel() {
    private val cid = if (cid.contains(":")) cid else "messaging:$cid"
    private val mutableText = MutableLiveData<String?>()
    private var thread: Message? = null
    val text: LiveData<String?> = mutableText
    var messageToEdit: Message? = null
        private set

    fun setText(text: String?) {
        mutableText.value = text
    }

    fun postMessageToEdit(message: Message) {
        messageToEdit = message
        mutableText.value = message.text
    }

    fun setActiveThread(parentMessage: Message) {
        thread = parentMessage
    }

    fun resetThread() {
        thread = null
    }

    fun sendMessage(text: String) = ChatClient.instance().channel(cid).sendMessage(Message(cid = cid, text = text)).enqueue()
}
