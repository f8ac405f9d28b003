package chatutils

import android.content.Context
import chatsdk.ChatSdk
import com.ralralor.core.model.User

object ChatUtils {
    /** Connects [user] to chat once the backend has registered them for it; a guest stays out. */
    fun connectUser(user: User?, context: Context) = ChatSdk.setConnected(user?.isLoggedIn == true)
}
