package chat

import android.app.Activity
import android.content.Context
import io.getstream.chat.android.client.models.Channel
import zj.NavigationHelper

/** A one-to-one (or group) chat channel with [members]; without a signed-in chat user it fails. */
fun createChannel(
    members: List<String>,
    context: Context,
    onSuccess: (Channel) -> Unit,
    onError: (Throwable) -> Unit,
    extraData: Map<String, Any> = emptyMap()
) {
    val me = com.ralralor.core.model.Session.provideIamAccountId()
    if (me == null || members.isEmpty()) return onError(IllegalStateException("chat_user_missing"))
    val all = (members + me).distinct().sorted()
    onSuccess(Channel(id = "!members-" + all.joinToString("-"), members = all, extraData = extraData))
}

/** The chat inbox, opened on [channel]. */
fun Activity.openChannel(channel: Channel) {
    NavigationHelper.createIntent("com.ralralor.mec.social.presentation.newChat.ChatListActivity")?.let {
        startActivity(it.putExtra("notification-cahnnel-id", channel.id).putExtra("notification-cahnnel-type", channel.type))
    }
}
