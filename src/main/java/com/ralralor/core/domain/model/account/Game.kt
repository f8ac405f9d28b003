/*
 * Gson data holder for one game; each field is filled from the JSON key in its annotation and
 * otherwise stays null.
 */
package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName

data class Game(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("game_distributor")
    val distributor: String? = null,

    @SerializedName("icon")
    val icon: String? = null
)
