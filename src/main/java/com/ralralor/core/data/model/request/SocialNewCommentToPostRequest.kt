/*
 * Gson-serialized body for adding a comment to a post, with nullable text content and media
 * attachments.
 */
package com.ralralor.core.data.model.request

import com.ralralor.core.domain.model.social.SocialMedia

import com.google.gson.annotations.SerializedName

data class SocialNewCommentToPostRequest(
    @SerializedName("content")
    var content: String?,
    @SerializedName("media")
    var media: List<SocialMedia>?
)
