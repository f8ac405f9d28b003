package chat

import android.content.Context
import io.getstream.chat.android.client.ChatClient

/** The app's chat client: one per run, made by [prepare] or on first use. */
object ChatManager {
    private var client: ChatClient? = null

    fun prepare() {
        if (client == null) client = ChatClient()
    }

    fun getClient(context: Context): ChatClient = client ?: ChatClient().also { client = it }
}
