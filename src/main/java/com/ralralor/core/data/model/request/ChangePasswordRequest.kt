package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * This is a plain class, not a data class, so it has no generated equals, hashCode or toString.
 */
class ChangePasswordRequest(
    @SerializedName("current_password")
    var currentPassword: String?,
    @SerializedName("new_password")
    var newPassword: String,
    @SerializedName("confirmation")
    var confirmation: String
)
