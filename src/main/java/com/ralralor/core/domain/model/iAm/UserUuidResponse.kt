/*
 * Wraps the single uuid string that Gson reads from the "uuid" key.
 */
package com.ralralor.core.domain.model.iAm

import com.google.gson.annotations.SerializedName

data class UserUuidResponse(
    @SerializedName("uuid") val uuid: String
)
