/*
 * Single-field request body that sends the store value under the key store.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class HandshakeRequest(
    @SerializedName("store")
    var store: String
)
