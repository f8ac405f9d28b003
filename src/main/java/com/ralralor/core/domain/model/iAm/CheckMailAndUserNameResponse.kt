/*
 * Two nullable flags read from the email and username JSON keys, both null by default.
 */
package com.ralralor.core.domain.model.iAm

import com.google.gson.annotations.SerializedName

class CheckMailAndUserNameResponse(
        @SerializedName("email")
        var email: Boolean? = null,

        @SerializedName("username")
        var username: Boolean? = null
)
