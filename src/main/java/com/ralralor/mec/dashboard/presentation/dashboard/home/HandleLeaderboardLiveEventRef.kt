/*
 * Binds handleLeaderboardLiveEvent to a HomeFragment and accepts one untyped argument, which must
 * be a String.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.handleLeaderboardLiveEvent.
internal class HandleLeaderboardLiveEventRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(1, receiver, HomeFragment::class.java, "handleLeaderboardLiveEvent", "handleLeaderboardLiveEvent(Ljava/lang/String;)V", 0),
    (Any?) -> Any? {
    fun dispatchHandleLeaderboardLiveEvent(arg0: String) {
        (this.receiver as HomeFragment).handleLeaderboardLiveEvent(arg0)
    }
    /**
     * arg0 is cast to a non-null String, so a null or non-String argument throws before the
     * fragment is called.
     */
    override fun invoke(arg0: Any?): Any { dispatchHandleLeaderboardLiveEvent(arg0 as String); return Unit }
}
