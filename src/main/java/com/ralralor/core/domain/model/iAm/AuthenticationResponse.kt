/*
 * Gson model pairing a Token with an Account; both stay null when absent.
 */
package com.ralralor.core.domain.model.iAm

import com.google.gson.annotations.SerializedName

class AuthenticationResponse(
        @SerializedName("token")
        var token: Token? = null,

        @SerializedName("account")
        var account: Account? = null
)
