/*
 * Response whose JSON "reportTypes" value is parsed into a StaticContent, left null when absent.
 */
package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName
import com.ralralor.core.model.StaticContent

data class ReportTypesResponse(
        @SerializedName("reportTypes")
        val staticContent: StaticContent? = null
)
