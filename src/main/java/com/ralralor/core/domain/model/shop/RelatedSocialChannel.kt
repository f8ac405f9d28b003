/*
 * Pairs a related channel with follow and loading flags, both false by default.
 */
package com.ralralor.core.domain.model.shop

data class RelatedSocialChannel(
    val relatedChannel: RelatedChannel,
    val isFollowing: Boolean = false,
    val isLoading: Boolean = false
)
