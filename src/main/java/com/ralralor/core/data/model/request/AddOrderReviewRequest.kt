package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * vote is a nullable Int; no range is enforced here.
 */
data class AddOrderReviewRequest(
    @c_2("vote")
    val vote: Int?
)
