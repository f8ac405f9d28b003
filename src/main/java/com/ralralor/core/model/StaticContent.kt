package com.ralralor.core.model

import com.google.gson.annotations.SerializedName

/** Texts the backend sends once per start: the reasons a user can report content for. */
data class StaticContent(
    @SerializedName("reportReasons") val reportReasons: List<ReportReason>?
)
