/*
 * Maps userName to JSON key username; username and password are non-null, while the onboarding
 * flag may be null.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("username")
    var userName: String,
    @SerializedName("password")
    var password: String,
    @SerializedName("onboarding")
    val isOnboarding:Boolean?=null
)
