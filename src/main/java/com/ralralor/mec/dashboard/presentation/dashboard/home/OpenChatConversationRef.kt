/*
 * Binds openChatConversation to a HomeFragment as a one-argument function that expects a String.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.openChatConversation.
internal class OpenChatConversationRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(1, receiver, HomeFragment::class.java, "openChatConversation", "openChatConversation(Ljava/lang/String;)V", 0),
    (Any?) -> Any? {
    fun dispatchOpenChatConversation(arg0: String) {
        (this.receiver as HomeFragment).openChatConversation(arg0)
    }
    /**
     * The single argument must be a non-null String; null or another type throws, and otherwise
     * Unit is returned.
     */
    override fun invoke(arg0: Any?): Any { dispatchOpenChatConversation(arg0 as String); return Unit }
}
