/*
 * Mutable holder for preview fields such as url, title and image. Each starts null and has no
 * SerializedName mapping.
 */
package com.ralralor.core.domain.model.social

data class SocialFeedPreview(
    var url: String? = null,
    var title: String? = null,
    var desc: String? = null,
    var imageUrl: String? = null,
    var name: String? = null,
    var mediaType: String? = null,
    var favIcon: String? = null,
)
