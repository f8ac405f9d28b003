/*
 * Wraps a nullable token that Gson reads from the JSON key "token".
 */
package com.ralralor.core.model

import com.google.gson.annotations.SerializedName

data class Chat(
    @SerializedName("token")
    val token: String?
)
