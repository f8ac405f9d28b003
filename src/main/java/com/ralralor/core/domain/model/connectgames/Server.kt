/*
 * Describes one server by id and name; default is false unless the JSON sets it true.
 */
package com.ralralor.core.domain.model.connectgames

import com.google.gson.annotations.SerializedName

data class Server(
    @SerializedName("default")
    val default: Boolean = false,
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String
)
