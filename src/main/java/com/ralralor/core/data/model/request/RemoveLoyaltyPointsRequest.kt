package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Carries only the program, which is nullable and can be reassigned.
 */
data class RemoveLoyaltyPointsRequest(
    @c_2("program") var program: String?
)
