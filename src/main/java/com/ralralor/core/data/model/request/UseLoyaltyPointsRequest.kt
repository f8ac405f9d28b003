/*
 * Request for redeeming loyalty points: program, phone, one-time code and amount. All fields are
 * mutable and nullable, so callers can fill them in after construction.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class UseLoyaltyPointsRequest(
    @SerializedName("program")
    var program: String?,
    @SerializedName("phone")
    var phone: String?,
    @SerializedName("otp")
    var otp: String?,
    @SerializedName("amount")
    var amount: Int?,
)
