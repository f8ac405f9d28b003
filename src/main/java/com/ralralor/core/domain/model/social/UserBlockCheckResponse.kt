/*
 * Holds the parsed "is_blocked" flag of a block check, null when absent.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

data class UserBlockCheckResponse(
    @SerializedName("is_blocked") val isUserBlocked: Boolean?
)
