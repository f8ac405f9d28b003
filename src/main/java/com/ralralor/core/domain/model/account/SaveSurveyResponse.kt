/*
 * Response holding only a nullable message, parsed from the JSON key "message".
 */
package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName

data class SaveSurveyResponse(
        @SerializedName("message")
        var message: String?
)
