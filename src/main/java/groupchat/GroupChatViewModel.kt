package groupchat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import channelstore.ChatService
import chat.ChatManager
import com.ralralor.core.data.api.SignUpApi
import com.ralralor.core.data.api.UploadFileRequest
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import io.getstream.chat.android.client.models.Channel
import upload.UploadedImage
import upload.base64Of

/** A group chat's settings: the group (the channel last kept), its new picture, and the admin leaving it. */
class GroupChatViewModel(private val api: SignUpApi, private val chatService: ChatService, private val errorHandler: ErrorHandler) : ViewModel() {
    val imageData = MutableLiveData<DataHolder<UploadedImage?>>()
    val leaveData = MutableLiveData<DataHolder<Channel>>()

    val channel: Channel? get() = chatService.current

    fun setChannel(channel: Channel?) {
        if (channel == null) chatService.current = null else chatService.saveChannel(channel)
    }

    fun updateImage(path: String?) = load(errorHandler, imageData) {
        UploadedImage(api.uploadFile(UploadFileRequest("chat", base64Of(path.orEmpty()))).key)
    }

    /** The admin leaves the group [channelId]: they are taken out of its members. */
    fun leaveChat(channelId: String) = load(errorHandler, leaveData) {
        val client = ChatManager.chatSession() ?: error("not connected to chat")
        val result = client.channel("messaging:$channelId").removeMembers(listOfNotNull(client.getCurrentUser()?.id)).await()
        if (result.isSuccess) result.data() else error(result.error().message ?: "leave failed")
    }
}
