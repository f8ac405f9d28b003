package com.ralralor.core.data.model.error

import api.ApiErrorResult
import yf.c_2

/**
 * Details may be absent, so callers must handle a null details value.
 */
data class SocialApiError(
    @c_2("details")
    val details: SocialError?
) : ApiErrorResult.ApiError()
