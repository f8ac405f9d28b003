package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ralralor.core.data.api.CoreApi
import com.ralralor.core.data.model.request.GetStreamChatRegistrationMURequest
import com.ralralor.core.domain.model.social.ReportType
import com.ralralor.core.model.ReportReason
import com.ralralor.core.domain.model.social.SocialSearchUsers
import com.ralralor.core.domain.model.social.SocialSearchUsersItem
import com.ralralor.core.domain.model.social.ChatGroupMembersItemType
import com.ralralor.core.domain.model.social.ChatGroupMembersModel
import com.ralralor.core.model.DataHolder
import errors.ErrorHandler
import errors.load
import hn.SocialService
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.models.User
import java.io.IOException

/**
 * The chat's backend side: the user's chat registration, the users found to chat with, their registration before a
 * channel with them, a group's members and name, and the other user of a 1:1 chat muted, reported or blocked.
 */
class ChatViewModel(private val api: SocialService, private val errorHandler: ErrorHandler, private val core: CoreApi) : ViewModel() {
    private val registration = MutableLiveData<DataHolder<Boolean>>()
    private val results = MutableLiveData<DataHolder<SocialSearchUsers?>>()
    private val channelRegistration = MutableLiveData<DataHolder<Boolean>>()
    private var searching = false
    private val groupMembers = MutableLiveData<DataHolder<List<ChatGroupMembersModel>>>()
    private val groupRenamed = MutableLiveData<DataHolder<Boolean>>()
    private var groupCid: String? = null

    fun register() = load(errorHandler, registration) { registerChat(emptyList()) }

    fun registrationStatus(): LiveData<DataHolder<Boolean>> = registration

    fun search(query: String) = load(errorHandler, results) {
        SocialSearchUsers(api.searchUsers(query).map { SocialSearchUsersItem(it.id, it.username, it.profilePicture) })
    }

    fun searchResults(): LiveData<DataHolder<SocialSearchUsers?>> = results

    /** Registers [userIds] with the chat service, so that a channel of theirs can be made. */
    fun createChannel(userIds: List<String>) = load(errorHandler, channelRegistration) { registerChat(userIds) }

    fun createChannelResult(): LiveData<DataHolder<Boolean>> = channelRegistration

    /** Clears the users found. */
    fun reset() {
        results.value = DataHolder.Success(null)
    }

    fun setSearching(isSearching: Boolean) {
        searching = isSearching
    }

    fun isSearching() = searching

    private suspend fun registerChat(userIds: List<String>) = api.registerChat(GetStreamChatRegistrationMURequest(userIds)).get("registered").asBoolean

    /** The group channel [cid]'s members under a header row that carries the group's name; the admin is its owner. */
    fun loadGroupMembers(cid: String?) = load(errorHandler, groupMembers) {
        groupCid = cid
        val channel = ChatClient.instance().channel(cid.orEmpty()).watch().await().orThrow()
        listOf(ChatGroupMembersModel(ChatGroupMembersItemType.HEADER, channel.name.orEmpty())) + channel.members.map {
            ChatGroupMembersModel(ChatGroupMembersItemType.MEMBER, it.user.name, it.user.image.orEmpty(), isAdmin = it.channelRole == "owner")
        }
    }

    fun getGroupMembers(): LiveData<DataHolder<List<ChatGroupMembersModel>>> = groupMembers

    /** Renames the group loaded last at the chat service. */
    fun renameGroup(name: String) = load(errorHandler, groupRenamed) {
        ChatClient.instance().channel(groupCid.orEmpty()).update(extraData = mapOf("name" to name)).await().orThrow()
        true
    }

    private val chatUser = MutableLiveData<DataHolder<User>>()
    private val reportReasons = MutableLiveData<DataHolder<List<ReportReason>>>()
    private val userActionResult = MutableLiveData<DataHolder<Boolean>>()

    /** The other member of the 1:1 channel [cid], and the reasons a user may be reported for. */
    fun loadChatUser(cid: String?) {
        groupCid = cid
        load(errorHandler, chatUser) {
            val me = ChatClient.instance().getCurrentUser()?.id
            ChatClient.instance().channel(cid.orEmpty()).watch().await().orThrow().members.map { it.user }.first { it.id != me }
        }
        load(errorHandler, reportReasons) { core.reportTypes().staticContent?.reportReasons.orEmpty() }
    }

    fun getChatUser(): LiveData<DataHolder<User>> = chatUser

    /** The report reasons once they have loaded. */
    fun getReportReasons(): List<ReportReason>? = (reportReasons.value as? DataHolder.Success)?.data

    fun userActionResult(): LiveData<DataHolder<Boolean>> = userActionResult

    private fun chatUserId() = (chatUser.value as? DataHolder.Success)?.data?.id

    /** Mutes or unmutes the chat's user at the chat service. */
    fun muteUser(mute: Boolean) = chatUserId()?.let { id ->
        load(errorHandler, userActionResult) {
            val client = ChatClient.instance()
            (if (mute) client.muteUser(id) else client.unmuteUser(id)).await().orThrow()
            true
        }
    }

    /** Deletes all the chat's messages. */
    fun deleteMessages() = load(errorHandler, userActionResult) {
        ChatClient.instance().channel(groupCid.orEmpty()).truncate().await().orThrow()
        true
    }

    fun reportUser(reason: String?) = chatUserId()?.let { id ->
        load(errorHandler, userActionResult) { api.reportUser(id, mapOf("reason" to reason, "type" to ReportType.user.name)); true }
    }

    fun blockUser() = chatUserId()?.let { id -> load(errorHandler, userActionResult) { api.block(id); true } }

    private fun <T> ChatClient.Result<T>.orThrow(): T = if (isSuccess) data() else throw IOException(error().message)
}
