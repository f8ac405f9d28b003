package com.ralralor.core.domain.model.iAm

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both token and account default to null when not supplied.
 */
class AuthenticationResponse(
        @c_2("token")
        var token: Token? = null,

        @c_2("account")
        var account: Account? = null
)
