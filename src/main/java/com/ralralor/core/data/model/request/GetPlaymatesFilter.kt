/*
 * Playmate search criteria, serialized as the filter object inside GetPlaymatesRequest; the age
 * range and the optional game-specific bounds are sent as nested JSON objects.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class GetPlaymatesFilter(

    @SerializedName("servers")
    val servers: List<String>,
    @SerializedName("matchBasedOn")
    val matchBasedOn: Boolean,
    @SerializedName("language")
    val language: String,
    @SerializedName("online")
    val online: Boolean,
    @SerializedName("gameModes")
    val gameModes: List<String>,
    @SerializedName("age")
    val ageRange: AgeRange,
    @SerializedName("gameSpecificFilter")
    val gameSpecificFilter: GameSpecificFilter?,
    @SerializedName("ranks")
    val ranks: List<String>?
) {
    /**
     * Optional numeric from/to bounds, either of which may be null.
     */
    data class GameSpecificFilter(
        @SerializedName("from")
        val from: Double?,
        @SerializedName("to")
        val to: Double?,
    )
    /**
     * Sent under the JSON key age, not ageRange; both min and max are required integers.
     */
    data class AgeRange(
        @SerializedName("min")
        val min: Int,
        @SerializedName("max")
        val max: Int
    )
}
