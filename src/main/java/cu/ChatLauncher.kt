package cu

import android.app.Activity
import android.content.Context
import chatutils.ChatUtils
import com.ralralor.core.model.User
import io.getstream.chat.android.client.models.Channel
import chat.openChannel

/** Opens a chat channel by its cid ("messaging:c1"), and signs a user in to chat. */
object ChatLauncher {
    fun openChat(activity: Activity, channelId: String, type: String) =
        activity.openChannel(Channel(id = channelId.removePrefix("$type:"), type = type))

    /** [user] connected to chat; [chatsdk.ChatSdk]'s state tells when they are. */
    fun registerUser(user: User?, context: Context) = ChatUtils.connectUser(user, context)
}
