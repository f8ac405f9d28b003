/*
 * Request body for a profile update, with every field nullable and null by default.
 */
package com.ralralor.core.domain.model.aup

import com.google.gson.annotations.SerializedName

/**
 * Gson omits null fields unless serializeNulls is set, so unset ones are not sent.
 */
data class UpdateMyProfileDataBody (
    @SerializedName("aboutMe")
    val aboutMe: String? = null,
    @SerializedName("birthday")
    val birthday: String? = null,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("mobile")
    val mobile: String? = null
)
