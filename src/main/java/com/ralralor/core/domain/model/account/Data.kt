/*
 * Payload carried by an Action: a post id and a channel code, both nullable.
 */
package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("postId")
    val postId: String?,
    @SerializedName("channelCode")
    val channelCode: String?
)
