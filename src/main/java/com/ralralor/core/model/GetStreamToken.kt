package com.ralralor.core.model

import com.google.gson.annotations.SerializedName

/** The user's token for the chat service. */
data class GetStreamToken(
    @SerializedName("token") val token: String?
)
