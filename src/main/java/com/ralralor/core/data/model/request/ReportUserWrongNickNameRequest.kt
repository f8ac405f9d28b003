package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * class used for report user
 * which contains sender id and reported id and reported category
 */
data class ReportUserWrongNickNameRequest(
    @c_2("userId") val userId: String,
    @c_2("reportedUserId") val reportedUserId: String,
    @c_2("category") val category: String
)
