/*
 * Request body listing user ids; if none are given it sends an empty list.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class GetStreamChatRegistrationMURequest(
    @SerializedName("userIds")
    val userIds: List<String> = listOf()
)
