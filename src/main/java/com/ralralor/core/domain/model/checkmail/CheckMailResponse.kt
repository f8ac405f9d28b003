package com.ralralor.core.domain.model.checkmail

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable, so callers must treat each one as possibly absent.
 */
data class CheckMailResponse(
    @c_2("alias")
    val alias: Boolean?,
    @c_2("did_you_mean")
    val didYouMean: String?,
    @c_2("disposable")
    val disposable: Boolean?,
    @c_2("domain")
    val domain: String?,
    @c_2("email")
    val email: String?,
    @c_2("mx")
    val mx: Boolean?,
    @c_2("status")
    val status: Int?
)
