package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

/** A new password, with the reset code the account's e-mail received. */
class ResetPasswordRequest(
    @SerializedName("token") val token: String,
    @SerializedName("password") val password: String,
    @SerializedName("confirmation") val confirmation: String
)
