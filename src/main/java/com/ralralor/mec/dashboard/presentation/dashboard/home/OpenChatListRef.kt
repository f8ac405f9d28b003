/*
 * Exposes openChatList on a bound HomeFragment as a parameterless function value.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.openChatList.
internal class OpenChatListRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(0, receiver, HomeFragment::class.java, "openChatList", "openChatList()V", 0),
    () -> Any? {
    fun dispatchOpenChatList() {
        (this.receiver as HomeFragment).openChatList()
    }
    /**
     * Forwards the call and returns Unit, with nothing passed to the fragment.
     */
    override fun invoke(): Any { dispatchOpenChatList(); return Unit }
}
