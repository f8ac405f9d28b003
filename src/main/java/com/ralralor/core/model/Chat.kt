package com.ralralor.core.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * The token is nullable, so callers must handle it being absent.
 */
data class Chat(
    @c_2("token")
    val token: String?
)
