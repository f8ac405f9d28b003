/*
 * Holds the result of an email address check as parsed by Gson, with every field nullable so a
 * missing JSON key simply comes back as null.
 */
package com.ralralor.core.domain.model.checkmail

import com.google.gson.annotations.SerializedName

data class CheckMailResponse(
    @SerializedName("alias")
    val alias: Boolean?,
    @SerializedName("did_you_mean")
    val didYouMean: String?,
    @SerializedName("disposable")
    val disposable: Boolean?,
    @SerializedName("domain")
    val domain: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("mx")
    val mx: Boolean?,
    @SerializedName("status")
    val status: Int?
)
