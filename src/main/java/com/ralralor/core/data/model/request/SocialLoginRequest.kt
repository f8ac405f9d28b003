/*
 * Gson request body sending a provider name and a non-null Token under the JSON keys provider and
 * token.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class SocialLoginRequest(
    @SerializedName("provider") var provider: String,
    @SerializedName("token") var token: Token
)
