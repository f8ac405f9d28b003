package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Credentials are required; isOnboarding is read-only and defaults to null.
 */
data class LoginRequest(
    @c_2("username")
    var userName: String,
    @c_2("password")
    var password: String,
    @c_2("onboarding")
    val isOnboarding:Boolean?=null
)
