// Stand-in for the Stream chat client (not on Maven Central): it speaks to the chat service that the app's
// backend stand-in keeps (routes chat/...), signed in with the user's token, so that two users see one
// conversation. Events are those of this client's own actions; the devices that get pushes are kept in memory.
package io.getstream.chat.android.client

import android.os.Handler
import android.os.Looper
import chatsdk.ChatSdk
import com.google.gson.Gson
import com.google.gson.JsonParser
import events.ChannelRemovedEvent
import events.ClientEvent
import events.MemberRemovedEvent
import events.MessageNewEvent
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Device
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.client.models.User
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import subscription.EventSubscription

class ChatClient(var baseUrl: String = "") {
    private val devices = mutableListOf<Device>()
    private val listeners = mutableListOf<(ClientEvent) -> Unit>()
    private var user: User? = null
    private var token: String? = null

    init {
        instance = this
    }

    /** Signs [user] in to chat with the app's token for them. */
    fun connectUser(user: User, token: String?): Call<User> = Call {
        this.user = user
        this.token = token
        ChatSdk.setConnected(true)
        Result(user)
    }

    fun getCurrentUser(): User? = user

    fun currentUser(): User? = user

    @get:JvmName("currentUserValue")
    val currentUser: User? get() = user

    /** Ends the user's chat connection. */
    fun disconnect(flushPersistence: Boolean) {
        user = null
        token = null
        ChatSdk.setConnected(false)
    }

    /** The channels the signed-in user is a member of. */
    fun queryChannels(): Call<List<Channel>> = Call {
        request("GET", "chat/channels", null).map { json -> gson.fromJson(json, Array<Channel>::class.java).toList() }
    }

    fun createChannel(channelType: String, members: List<String>, extraData: Map<String, Any>): Call<Channel> = Call {
        request("POST", "chat/channels", mapOf("type" to channelType, "members" to members, "extraData" to extraData)).map(::channelOf)
    }

    fun deleteChannel(channelType: String, channelId: String): Call<Channel> = channel("$channelType:$channelId").delete()

    fun channel(cid: String) = ChannelClient(cid)

    /** Mutes [userId] for the signed-in user: the chat service keeps the user's mutes. */
    fun muteUser(userId: String): Call<Unit> = Call { request("POST", "chat/mute", mapOf("userId" to userId, "mute" to true)).map { } }

    fun unmuteUser(userId: String): Call<Unit> = Call { request("POST", "chat/mute", mapOf("userId" to userId, "mute" to false)).map { } }

    /** Listens to this client's events until the subscription is disposed. */
    fun subscribe(listener: (ClientEvent) -> Unit): EventSubscription {
        synchronized(listeners) { listeners += listener }
        return EventSubscription { synchronized(listeners) { listeners -= listener } }
    }

    private fun emit(event: ClientEvent) = main.post { synchronized(listeners) { listeners.toList() }.forEach { it(event) } }

    /** The devices registered for the user's chat pushes. */
    fun getDevices(): Call<List<Device>> = Call { Result(devices.toList()) }

    fun deleteDevice(device: Device): Call<Unit> = Call { Result(Unit).also { devices.remove(device) } }

    inner class ChannelClient(val cid: String) {
        /** The channel with its members and messages. */
        fun watch(): Call<Channel> = Call { request("GET", "chat/channel?cid=$cid", null).map(::channelOf) }

        fun sendMessage(message: Message): Call<Message> = Call {
            request("POST", "chat/message", mapOf("cid" to cid, "text" to message.text)).map { json ->
                channelOf(json).messages.last().also { emit(MessageNewEvent(it.user, it.cid, it)) }
            }
        }

        fun removeMembers(userIds: List<String>): Call<Channel> = Call {
            request("POST", "chat/channel/members/remove", mapOf("cid" to cid, "userIds" to userIds)).map(::channelOf).also { r ->
                if (r.isSuccess) userIds.forEach { id -> emit(MemberRemovedEvent(User(id = id), cid)) }
            }
        }

        fun delete(): Call<Channel> = Call {
            request("POST", "chat/channel/delete", mapOf("cid" to cid)).map(::channelOf).also { if (it.isSuccess) emit(ChannelRemovedEvent(user, cid)) }
        }

        /** Removes all the channel's messages. */
        fun truncate(): Call<Channel> = Call { request("POST", "chat/channel/truncate", mapOf("cid" to cid)).map(::channelOf) }

        fun update(message: Message? = null, extraData: Map<String, Any>): Call<Channel> = Call {
            request("POST", "chat/channel/update", mapOf("cid" to cid, "extraData" to extraData)).map(::channelOf)
        }

        /** This client's events about this channel. */
        fun subscribe(listener: (ClientEvent) -> Unit) = this@ChatClient.subscribe { if (it.cid == cid) listener(it) }
    }

    private fun channelOf(json: String): Channel = gson.fromJson(json, Channel::class.java)

    private fun request(method: String, path: String, body: Any?): Result<String> {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        return try {
            connection.requestMethod = method
            token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
            if (body != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(gson.toJson(body).toByteArray()) }
            }
            val ok = connection.responseCode in 200..299
            val text = (if (ok) connection.inputStream else connection.errorStream)?.use { it.readBytes().decodeToString() }.orEmpty()
            if (ok) Result(text) else Result(null, ChatError(runCatching { JsonParser.parseString(text).asJsonObject.get("message").asString }.getOrNull()))
        } catch (e: java.io.IOException) {
            Result(null, ChatError(e.message))
        } finally {
            connection.disconnect()
        }
    }

    /** A request to the chat service: [enqueue] runs it on a worker thread and answers on the main thread. */
    class Call<T>(private val run: () -> Result<T>) {
        fun execute(): Result<T> = run()

        fun enqueue(callback: (Result<T>) -> Unit = {}) {
            Thread { val result = run(); main.post { callback(result) } }.start()
        }

        suspend fun await(): Result<T> = withContext(Dispatchers.IO) { run() }
    }

    class Result<T>(private val value: T?, private val chatError: ChatError? = null) {
        val isSuccess get() = value != null

        val isError get() = value == null

        fun data(): T = value!!

        fun error(): ChatError = chatError ?: ChatError(null)

        fun <R> map(transform: (T) -> R): Result<R> = Result(value?.let(transform), chatError)
    }

    class ChatError(val message: String?)

    companion object {
        private val gson = Gson()
        private val main by lazy { Handler(Looper.getMainLooper()) }
        private var instance: ChatClient? = null

        /** The client last made. */
        fun instance(): ChatClient = instance ?: ChatClient()
    }
}
