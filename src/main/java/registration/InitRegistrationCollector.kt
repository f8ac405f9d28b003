package registration

import chatsdk.ChatSdk

/** Emits whether the signed-in user's chat connection is up, after their chat registration. */
object InitRegistrationCollector {
    val flow get() = ChatSdk.stateFlow()
}
