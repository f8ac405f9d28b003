/*
 * Wraps a reply's success flag in isSucceed; the field stays null when the key is absent.
 */
package com.ralralor.core.domain.model

import com.google.gson.annotations.SerializedName

data class DefaultSuccessResponse(
    @SerializedName("success")
    val isSucceed: Boolean?
)
