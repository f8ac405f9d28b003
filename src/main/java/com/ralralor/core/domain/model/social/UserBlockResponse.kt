/*
 * Holds the nullable boolean "status" field returned by a user block response.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

data class UserBlockResponse(
    @SerializedName("status") val status: Boolean?
)
