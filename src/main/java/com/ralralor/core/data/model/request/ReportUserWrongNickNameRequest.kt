package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * class used for report user
 * which contains sender id and reported id and reported category
 */
data class ReportUserWrongNickNameRequest(
    @SerializedName("userId") val userId: String,
    @SerializedName("reportedUserId") val reportedUserId: String,
    @SerializedName("category") val category: String
)
