/*
 * Pairs a type with privacy text read from the JSON key "content", possibly null.
 */
package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName

data class PrivacyContent(
        @SerializedName("type")
        val type: String,
        @SerializedName("content")
        val privacy: String?
)
