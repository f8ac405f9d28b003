/*
 * Wraps one non-null access token string, serialized under the access_token JSON key.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class Token(
    @SerializedName("access_token")
    var access_token: String
)
