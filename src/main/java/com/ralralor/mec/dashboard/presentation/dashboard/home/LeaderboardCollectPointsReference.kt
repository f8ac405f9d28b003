/*
 * Adapts a HomeFragment into a (String) -> Unit function that forwards a non-null id to
 * leaderboardCollectPointsCallback.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

internal class LeaderboardCollectPointsReference(private val receiver: HomeFragment): (String) -> Unit {
    fun leaderboardCollectPointsCallback2(propId: String) =
            receiver.leaderboardCollectPointsCallback(propId)

    override fun invoke(propId: String) =
            receiver.leaderboardCollectPointsCallback(propId)
}
