package com.ralralor.core.domain.model

import yf.SerializedName

/**
 * A nullable Boolean keeps a null success apart from false.
 */
data class DefaultSuccessResponse(
    @SerializedName("success")
    val isSucceed: Boolean?
)
