/*
 * Gson fills status and email from JSON keys of the same names; status is nullable even though it
 * defaults to false.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

data class CheckEmailResponse(

    @field:SerializedName("status")
    val status: Boolean? = false,

    @field:SerializedName("email")
    val email: String? = null
)
