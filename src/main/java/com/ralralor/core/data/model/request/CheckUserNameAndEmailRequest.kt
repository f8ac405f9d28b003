/*
 * Username and email both default to null, so callers may set just one of them.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class CheckUserNameAndEmailRequest(

    @SerializedName("username")
    var username: String? = null,

    @SerializedName("email")
    var email: String? = null
)
