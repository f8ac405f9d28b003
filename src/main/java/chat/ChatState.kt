package chat

/** The chat client's state on the home: whether the signed-in user is connected to chat. */
data class ChatState(val connected: Boolean = false)
