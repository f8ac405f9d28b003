package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds a single nullable type, which can be reassigned after construction.
 */
data class SetEarnLoyaltyPointsRequest(
    @c_2("type") var type: String?
)
