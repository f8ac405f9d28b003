/*
 * Gson request body carrying one nullable program name under the JSON key program.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class RemoveLoyaltyPointsRequest(
    @SerializedName("program") var program: String?
)
