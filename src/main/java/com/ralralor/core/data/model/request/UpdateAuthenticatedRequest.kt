/*
 * Gson body for updating the authenticated account, where only id is required and every other
 * field defaults to null.
 */
package com.ralralor.core.data.model.request

import com.ralralor.core.domain.model.iAm.Profile

import com.google.gson.annotations.SerializedName

/**
 * As a plain class rather than a data class, it has no generated equals, copy or toString.
 */
class UpdateAuthenticatedRequest(
    @SerializedName("id") var id: String,
    @SerializedName("username") var username: String? = null,
    @SerializedName("slug") var slug: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("password") var password: String? = null,
    @SerializedName("password_confirmation") var passwordConfirmation: String? = null,
    @SerializedName("profile") var profile: Profile? = null,
)
