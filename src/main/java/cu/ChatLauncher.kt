package cu

import android.app.Activity
import android.content.Context
import chatutils.ChatUtils
import com.ralralor.core.model.User
import io.getstream.chat.android.client.models.Channel
import chat.ChatManager
import chat.openChannel

/** Opens a chat channel by its cid ("messaging:c1"), and signs a user in to chat. */
object ChatLauncher {
    fun openChat(activity: Activity, channelId: String, type: String) =
        activity.openChannel(Channel(id = channelId.removePrefix("$type:"), type = type))

    /** [user] connected to chat; [chatsdk.ChatSdk]'s state tells when they are. */
    fun registerUser(user: User?, context: Context) = ChatUtils.connectUser(user, context)
}

/** The 1:1 chat of the signed-in user with [userId] (made at the chat service the first time), opened. */
fun Activity.navigateToChat(userId: String, type: String) =
    ChatManager.getClient(this).createChannel(type, listOf(userId), mapOf("isGroupChat" to false))
        .enqueue { if (it.isSuccess) openChannel(it.data()) }
