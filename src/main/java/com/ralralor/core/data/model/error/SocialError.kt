package com.ralralor.core.data.model.error

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable; callers must handle any of them being null.
 */
data class SocialError(
    @c_2("type")
    val type: String?,
    @c_2("identifier")
    val identifier: String?,
    @c_2("email")
    val email: String?,
    @c_2("first_name")
    val firstName: String?,
    @c_2("httpStatusCode")
    val httpStatusCode: Int?
)
