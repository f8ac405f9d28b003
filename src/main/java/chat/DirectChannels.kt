package chat

import android.app.Activity
import android.content.Context
import com.ralralor.core.model.Session
import zj.NavigationHelper

/**
 * A 1:1 channel of the chat, by its id ("messaging:<member ids>"). The chat client stand-in keeps no channels yet
 * (the chat issue brings them and its channel screen); until then a channel is named after its members and the
 * channel screen is started with that id.
 */
class DirectChannel(val cid: String)

/** The channel of these members and the signed-in user. */
fun List<String>.createChannel(
    context: Context,
    onSuccess: (DirectChannel) -> Unit,
    onError: (Throwable) -> Unit,
    extraData: Map<String, Any> = emptyMap()
) {
    val members = (this + listOfNotNull(Session.provideUserId())).distinct().sorted()
    if (members.size < 2) onError(IllegalArgumentException("a channel needs two members")) else onSuccess(DirectChannel("messaging:" + members.joinToString("-")))
}

/** The chat screen of [channel]. */
fun Activity.openChannel(channel: DirectChannel) {
    NavigationHelper.createIntent("com.ralralor.mec.social.presentation.chat.channel.ChannelActivity")?.let {
        startActivity(it.putExtra("cid", channel.cid))
    }
}
