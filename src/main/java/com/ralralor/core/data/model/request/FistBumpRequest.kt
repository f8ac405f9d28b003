/*
 * Request body naming a store and a guest token; both are mutable and may be null.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class FistBumpRequest(
    @SerializedName("store")
    var store: String? = null,
    @SerializedName("guestToken")
    var guestToken: String? = null
)
