/*
 * Publishes the messages of the conversation named in saved state as Loading, Success or Fail.
 * load runs on creation and can be called again. It queries the user's channels and takes the
 * first one whose name matches, or else an unnamed channel with another member of that name. clear
 * replaces the list with an empty Success.
 */
package gv

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import chat.ChatManager
import com.ralralor.core.domain.model.social.ChatMessage
import com.ralralor.core.model.DataHolder
import errors.ApiErrorResult
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The conversation screen's messages: those of the signed-in user's chat named by the screen's "single_chat_username" (a group's name or the other member's name). */
class ChatViewModel(private val state: SavedStateHandle) : ViewModel() {
    private val mutableMessages = MutableLiveData<DataHolder<List<ChatMessage>>>()
    val messages: LiveData<DataHolder<List<ChatMessage>>> = mutableMessages

    init {
        load()
    }

    fun load() {
        val name = state.get<String>("single_chat_username")
        // Without a chat session the screen gets an Unauthorized failure and no query is made.
        val client = ChatManager.chatSession() ?: return run { mutableMessages.value = DataHolder.Fail(ApiErrorResult.Unauthorized("not connected to chat")) }
        val me = client.getCurrentUser()?.id
        mutableMessages.value = DataHolder.Loading()
        client.queryChannels().enqueue { result ->
            mutableMessages.value = if (result.isSuccess) {
                // When no channel matches, the result is an empty Success, not a failure.
                val channel = result.data().firstOrNull { channel ->
                    channel.name == name || channel.name == null && channel.members.any { it.user.id != me && it.user.name == name }
                }
                // The current user's messages get a null sender name. Times are shown as HH:mm in
                // the device's default time zone.
                DataHolder.Success(channel?.messages.orEmpty().map { message ->
                    ChatMessage(message.text, time.format(Date(message.createdAt)), true, "text", if (message.user.id == me) null else message.user.name)
                })
            } else {
                DataHolder.Fail(ApiErrorResult.ApiError(message = result.error().message))
            }
        }
    }

    /** Empties the conversation shown. */
    fun clear() {
        mutableMessages.value = DataHolder.Success(emptyList())
    }

    private companion object {
        val time = SimpleDateFormat("HH:mm", Locale.US)
    }
}
