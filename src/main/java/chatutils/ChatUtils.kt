package chatutils

import android.content.Context
import chat.ChatManager
import chatsdk.ChatSdk
import com.ralralor.core.model.Session
import com.ralralor.core.model.User
import io.getstream.chat.android.client.models.User as ChatUser

object ChatUtils {
    /** Connects [user] to chat with their session token once the backend has registered them for it, then runs [onConnected]; a guest stays out. */
    fun connectUser(user: User?, context: Context, onConnected: () -> Unit = {}) {
        val id = Session.provideUserId()
        if (user?.isLoggedIn != true || id == null) return ChatSdk.setConnected(false)
        val name = Session.provideUserData()?.let { listOfNotNull(it.firstname, it.lastname).joinToString(" ") }.orEmpty()
        ChatManager.getClient(context).connectUser(ChatUser(id = id, name = name), Session.provideToken()).enqueue { result ->
            if (result.isSuccess) {
                ChatSdk.setConnected(true)
                onConnected()
            }
        }
    }
}
