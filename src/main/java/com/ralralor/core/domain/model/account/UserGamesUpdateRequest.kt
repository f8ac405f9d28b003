/*
 * Carries a list of distributor strings, which is null by default.
 */
package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName

data class UserGamesUpdateRequest(
  @SerializedName("distributors")
  val distributors: List<String>? = null
)
