package com.ralralor.core.data.model.error

import errors.ApiErrorResult
import com.google.gson.annotations.SerializedName as c_2

/**
 * Details may be absent, so callers must handle a null details value.
 */
data class SocialApiError(
    @c_2("details")
    val details: SocialError?
) : ApiErrorResult.ApiError()
