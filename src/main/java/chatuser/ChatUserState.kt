package chatuser

import io.getstream.chat.android.client.models.User

/** The chat user a screen works for. */
data class ChatUserState(val user: User?)
