package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable, so callers must handle a missing name, review or platform.
 */
data class PDPUserReview(
    @c_2("username")
    val userName: String?,
    @c_2("review")
    val review: String?,
    @c_2("platform")
    val platform: String?,
)
