package chatitems

import io.getstream.chat.android.client.models.Channel

/** A channel as a row of the chat list: its id, name and last message. */
data class ChatItem(val id: String, val name: String?, val lastMessage: String?)

fun Channel.toChatItem() = ChatItem(id, name, messages.lastOrNull()?.text)
