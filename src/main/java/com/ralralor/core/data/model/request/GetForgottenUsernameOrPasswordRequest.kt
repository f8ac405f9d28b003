/*
 * Single-field request body that sends the nullable email under the key email.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class GetForgottenUsernameOrPasswordRequest(
    @SerializedName("email")
    val email: String?
)
