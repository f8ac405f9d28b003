package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

/** A signed-in user's new password, with the current one. */
class ChangePasswordRequest(
    @SerializedName("current_password") val currentPassword: String,
    @SerializedName("password") val password: String,
    @SerializedName("confirmation") val confirmation: String
)
