/*
 * Binds HomeFragment.leaderBoardViewAll to a receiver and exposes it as a one-argument function
 * that takes a LeaderboardTab.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

// Bound function reference to HomeFragment.leaderBoardViewAll.
internal class LeaderboardViewAllRef(receiver: Any?) :
    kotlin.jvm.internal.FunctionReferenceImpl(1, receiver, HomeFragment::class.java, "leaderBoardViewAll", "leaderBoardViewAll(Lcom/ralralor/core/presentation/navigation/feature/LeaderboardTab;)V", 0),
    (Any?) -> Any? {
    fun dispatchLeaderboardViewAll(arg0: com.ralralor.core.presentation.navigation.feature.LeaderboardTab) {
        (this.receiver as HomeFragment).leaderBoardViewAll(arg0)
    }
    /**
     * The argument must be a non-null LeaderboardTab; any other value, including null, throws
     * before the fragment is called.
     */
    override fun invoke(arg0: Any?): Any { dispatchLeaderboardViewAll(arg0 as com.ralralor.core.presentation.navigation.feature.LeaderboardTab); return Unit }
}
