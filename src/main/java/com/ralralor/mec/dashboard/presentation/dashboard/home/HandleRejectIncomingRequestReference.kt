/*
 * Adapts a HomeFragment into a (String?) -> Unit function that forwards a nullable platform user
 * id to handleRejectIncomingRequest.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

internal class HandleRejectIncomingRequestReference(private val receiver: HomeFragment): (String?) -> Unit {
    fun handleRejectIncomingRequest2(platformUserId: String?) =
            receiver.handleRejectIncomingRequest(platformUserId)

    override fun invoke(platformUserId: String?) =
            receiver.handleRejectIncomingRequest(platformUserId)
}
