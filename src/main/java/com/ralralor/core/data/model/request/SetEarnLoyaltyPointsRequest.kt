/*
 * Gson request body carrying one nullable type string under the JSON key type.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class SetEarnLoyaltyPointsRequest(
    @SerializedName("type") var type: String?
)
