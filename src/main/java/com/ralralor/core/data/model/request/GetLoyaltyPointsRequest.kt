/*
 * Request body naming a loyalty program and a phone number; both fields are mutable and nullable.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class GetLoyaltyPointsRequest(
    @SerializedName("program")
    var program: String?,
    @SerializedName("phone")
    var phone: String?
)
