package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Provider and token are both required here; neither accepts null.
 */
data class SocialLoginRequest(
    @c_2("provider") var provider: String,
    @c_2("token") var token: Token
)
