/*
 * Adapts a HomeFragment into a (String?) -> Unit function that forwards a nullable id to
 * bannerItemClickListenerCallback.
 */
package com.ralralor.mec.dashboard.presentation.dashboard.home

internal class BannerItemClickReference(private val receiver: HomeFragment): (String?) -> Unit {
    fun bannerItemClickListenerCallback2(propId: String?) =
            receiver.bannerItemClickListenerCallback(propId)

    override fun invoke(propId: String?) = receiver.bannerItemClickListenerCallback(propId)
}
