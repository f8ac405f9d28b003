/*
 * Single-field request body that sends the device id under the key device_id.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class GuestRequest(
    @SerializedName("device_id")
    var device_id: String
)
