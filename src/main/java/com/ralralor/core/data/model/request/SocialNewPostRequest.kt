/*
 * Gson request body for creating a social post, carrying text, media, a comments toggle and an
 * optional referenced feed id.
 */
package com.ralralor.core.data.model.request

import com.ralralor.core.domain.model.social.SocialMedia

import com.google.gson.annotations.SerializedName

data class SocialNewPostRequest(
    @SerializedName("content")
    var content: String?,
    @SerializedName("media")
    var media: List<SocialMedia>?,
    @SerializedName("allowComments")
    var allowComments: Boolean?,
    @SerializedName("refFeedId")
    var refFeedId: String?,
)
