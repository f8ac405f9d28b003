/*
 * Opens a channel screen for the channel type that SocialChannels returns at the moment of the
 * call.
 */
package com.ralralor.mec.social.presentation.post.detail

import com.ralralor.core.presentation.navigation.feature.SocialChannels

internal class OpenChannelAction(
    private val fragment: SocialPostDetailFragment
) : Function0<Unit> {

    override fun invoke() {
        fragment.navigator.showChannel(SocialChannels.getChannelType())
    }
}
