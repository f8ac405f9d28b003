/*
 * Holds a play-time setting that Gson reads from JSON: an on/off flag plus start and end bounds,
 * both kept as strings.
 */
package com.ralralor.core.domain.model.playmate

import com.google.gson.annotations.SerializedName

data class GetPlayTimeResponse(
    @SerializedName("isPlayTimeEnabled")
    val isPlayTimeEnabled: Boolean,
    @SerializedName("fromPlayTime")
    val fromPlayTime: String,
    @SerializedName("toPlayTime")
    val toPlayTime: String,
)
