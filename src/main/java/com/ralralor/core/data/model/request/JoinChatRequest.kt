/*
 * Single-field request body that carries the channel id under the key channelId.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class JoinChatRequest(
    @SerializedName("channelId")
    val channelId: String
)
