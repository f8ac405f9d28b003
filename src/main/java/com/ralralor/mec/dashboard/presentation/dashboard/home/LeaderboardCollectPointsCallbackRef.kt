/*
 * Binds leaderboardCollectPointsCallback to a HomeFragment and exposes it as a one-argument
 * function that expects a String.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.leaderboardCollectPointsCallback.
internal class LeaderboardCollectPointsCallbackRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(1, receiver, HomeFragment::class.java, "leaderboardCollectPointsCallback", "leaderboardCollectPointsCallback(Ljava/lang/String;)V", 0),
    (Any?) -> Any? {
    fun dispatchLeaderboardCollectPointsCallback(arg0: String) {
        (this.receiver as HomeFragment).leaderboardCollectPointsCallback(arg0)
    }
    /**
     * The cast requires a non-null String: invoke(null) or invoke(5) throws, while invoke("x")
     * reaches the fragment and returns Unit.
     */
    override fun invoke(arg0: Any?): Any { dispatchLeaderboardCollectPointsCallback(arg0 as String); return Unit }
}
