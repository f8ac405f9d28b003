/*
 * Adapts a HomeFragment into a (String) -> Unit function that forwards a non-null id to
 * matchNowClick.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

internal class MatchNowClickReference(private val receiver: HomeFragment): (String) -> Unit {
    fun matchNowClick2(propId: String) = receiver.matchNowClick(propId)

    override fun invoke(propId: String) = receiver.matchNowClick(propId)
}
