package chatsdk

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The chat client's connection: true once the signed-in user is connected to chat. */
object ChatSdk {
    private val connected = MutableStateFlow(false)

    fun stateFlow(): StateFlow<Boolean> = connected

    fun setConnected(isConnected: Boolean) {
        connected.value = isConnected
    }
}
