/*
 * Binds handleVoiceIntro to a HomeFragment as a one-argument function that accepts a nullable
 * String.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.handleVoiceIntro.
internal class HandleVoiceIntroRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(1, receiver, HomeFragment::class.java, "handleVoiceIntro", "handleVoiceIntro(Ljava/lang/String;)V", 0),
    (Any?) -> Any? {
    fun dispatchHandleVoiceIntro(arg0: String?) {
        (this.receiver as HomeFragment).handleVoiceIntro(arg0)
    }
    /**
     * Null passes through the String? cast; only a non-String value throws here.
     */
    override fun invoke(arg0: Any?): Any { dispatchHandleVoiceIntro(arg0 as String?); return Unit }
}
