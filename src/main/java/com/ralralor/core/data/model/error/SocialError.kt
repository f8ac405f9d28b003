/*
 * Gson model for the nested "details" object of a social error; every field is nullable, so absent
 * JSON keys leave nulls.
 */
package com.ralralor.core.data.model.error

import com.google.gson.annotations.SerializedName

data class SocialError(
    @SerializedName("type")
    val type: String?,
    @SerializedName("identifier")
    val identifier: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("first_name")
    val firstName: String?,
    @SerializedName("httpStatusCode")
    val httpStatusCode: Int?
)
