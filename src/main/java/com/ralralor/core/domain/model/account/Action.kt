/*
 * An action read from JSON: a type, an optional Data payload and a deeplink, each null when
 * missing.
 */
package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName

data class Action(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("data")
    val data: Data? = null,
    @SerializedName("deeplink")
    val deeplink: String? = null
)
