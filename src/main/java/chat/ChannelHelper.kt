package chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import channelstore.ChatService
import com.ralralor.core.model.Session
import com.ralralor.mec.social.presentation.newChat.ChatListActivity
import io.getstream.chat.android.client.models.Channel
import io.getstream.chat.android.client.models.Member
import org.koin.core.context.GlobalContext

/** Starts chat channels with the chat client and opens them. */
object ChannelHelper {
    /** Creates a channel of the signed-in user with [membersList]; [channelCreated] gets it, else [error] runs. */
    fun createChannelDialog(
        membersList: List<String>,
        context: Context,
        channelCreated: (Channel) -> Unit,
        error: () -> Unit,
        channelExtraData: Map<String, Any>,
    ) = ChatManager.getClient(context).createChannel("messaging", membersList, channelExtraData).enqueue { result ->
        if (result.isSuccess) channelCreated(result.data()) else error()
    }

    /** A group channel: the same creation, under the name the group screens use. */
    fun startOne2ManyChat(
        memberIds: List<String>,
        context: Context,
        successCallback: (Channel) -> Unit,
        failCallback: () -> Unit,
        extraData: Map<String, Any>,
    ) = createChannelDialog(memberIds, context, successCallback, failCallback, extraData)

    fun openChannel(activity: Activity, channel: Channel) = activity.openChannel(channel)
}

/** Opens [channel]'s conversation (the chat screen given its type and id); it is the channel the chat screens work on. */
fun Activity.openChannel(channel: Channel) {
    GlobalContext.get().get<ChatService>().saveChannel(channel)
    startActivity(
        Intent(this, ChatListActivity::class.java)
            .putExtra("notification-cahnnel-id", channel.id)
            .putExtra("notification-cahnnel-type", channel.type)
    )
}

/** Shows [channel] again, as after leaving a thread. */
fun showChannel(activity: Activity, channel: Channel) = activity.openChannel(channel)

/** The member of a 1:1 channel who is not the signed-in user. */
fun getOtherMember(members: List<Member>): Member? = members.firstOrNull { it.user.id != Session.provideUserId() }

/** Opens [channel] with [message] sent in it first (the playmate requests' "let's play" to a new match). */
fun openChannel(activity: Activity, channel: Channel, message: String) {
    ChatManager.getClient(activity).channel(channel.cid).sendMessage(io.getstream.chat.android.client.models.Message(text = message))
        .enqueue { activity.openChannel(channel) }
}
