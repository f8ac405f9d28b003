/*
 * Adapts a HomeFragment into a three-argument function that forwards the platform user id, target
 * user id and channel id to handleAcceptIncomingRequest.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

internal class HandleAcceptIncomingRequestReference(private val receiver: HomeFragment): (String?, String?, String?) -> Unit {
    fun handleAcceptIncomingRequest2(
        platformUserId: String?,
        targetUserId: String?,
        channelId: String?
    ) = receiver.handleAcceptIncomingRequest(platformUserId, targetUserId, channelId)

    /**
     * Any of the three ids may be null; they are passed on in the same order.
     */
    override fun invoke(platformUserId: String?, targetUserId: String?, channelId: String?) =
            receiver.handleAcceptIncomingRequest(platformUserId, targetUserId, channelId)
}
