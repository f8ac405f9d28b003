/*
 * Pairs a nullable password with a nullable date-of-birth string; both are mutable vars.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class CheckPasswordRequest(
    @SerializedName("password")
    var password: String?,
    @SerializedName("dateOfBirth")
    var dateOfBirth: String?
)
