package com.ralralor.core.domain.model.iAm

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both flags default to null, which is distinct from false.
 */
class CheckMailAndUserNameResponse(
        @c_2("email")
        var email: Boolean? = null,

        @c_2("username")
        var username: Boolean? = null
)
