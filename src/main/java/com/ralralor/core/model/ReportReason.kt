/*
 * Gson-mapped report reason: a nullable, mutable code and its content.
 */
package com.ralralor.core.model

import com.google.gson.annotations.SerializedName

data class ReportReason(
    @SerializedName("code")
    var code: String?,

    @SerializedName("content")
    var content: String?
)
