package chat

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The unread chat messages the menus' badges show (the chat client counts them). */
object ChatMessageCounter {
    private val count = MutableStateFlow(0)

    fun countFlow(): StateFlow<Int> = count
}
