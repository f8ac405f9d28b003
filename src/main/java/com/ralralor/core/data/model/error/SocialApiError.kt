/*
 * Wraps an error body's nullable "details" object as an ApiErrorResult.ApiError subtype.
 */
package com.ralralor.core.data.model.error

import errors.ApiErrorResult
import com.google.gson.annotations.SerializedName

data class SocialApiError(
    @SerializedName("details")
    val details: SocialError?
) : ApiErrorResult.ApiError()
