package chat

import android.content.Context
import io.getstream.chat.android.client.models.Channel

/** A one-to-one (or group) chat channel with [members], made by the chat client; when it cannot be made, [onError] runs. */
fun createChannel(
    members: List<String>,
    context: Context,
    onSuccess: (Channel) -> Unit,
    onError: (Throwable) -> Unit,
    extraData: Map<String, Any> = emptyMap()
) = ChannelHelper.createChannelDialog(members, context, onSuccess, { onError(IllegalStateException("chat_channel_failed")) }, extraData)
