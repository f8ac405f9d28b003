/*
 * Pairs a game id with its search criteria, which are sent as the nested filter object.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class GetPlaymatesRequest(
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("filter")
    val filter: GetPlaymatesFilter

)
