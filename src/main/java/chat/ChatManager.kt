package chat

import android.content.Context
import com.ralralor.mec.di.apiBaseUrl
import io.getstream.chat.android.client.ChatClient

/** The app's chat client: one per run, made by [prepare] or on first use, speaking to the chat service at the backend's address. */
object ChatManager {
    private var client: ChatClient? = null

    fun prepare() {
        if (client == null) client = ChatClient()
    }

    fun getClient(context: Context): ChatClient = (client ?: ChatClient().also { client = it }).also { it.baseUrl = apiBaseUrl(context) }

    fun chatClient(context: Context) = getClient(context)

    fun isInitialized() = client != null

    /** The client while a user is connected to chat, else null. */
    fun chatSession(): ChatClient? = client?.takeIf { it.getCurrentUser() != null }
}
