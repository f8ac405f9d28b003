package dm

import chat.ChatMessageCounter
import chatsdk.ChatSdk

/** The live stream's chat connection (a guest's temporary chat user) and the unread count its inbox badge shows. */
object Tracker {
    fun markConnected() = ChatSdk.setConnected(true)

    fun markDisconnected() = ChatSdk.setConnected(false)

    fun unreadCount() = ChatMessageCounter.countFlow()
}
