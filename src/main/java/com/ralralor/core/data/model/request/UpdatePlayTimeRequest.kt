/*
 * Carries the play-time settings as a JSON request body: an on/off flag plus from and to bounds,
 * each written by Gson under its annotated key.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class UpdatePlayTimeRequest(
    @SerializedName("isPlayTimeEnabled")
    val isPlayTimeEnabled: Boolean,
    @SerializedName("fromPlayTime")
    val fromPlayTime: Long,
    @SerializedName("toPlayTime")
    val toPlayTime: Long,
)
