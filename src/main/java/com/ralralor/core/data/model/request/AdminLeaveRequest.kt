/*
 * Single-field payload; Gson serializes channelId under the same key, channelId.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class AdminLeaveRequest(
    @SerializedName("channelId")
    val channelId: String
)
