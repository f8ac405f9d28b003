package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults to null, not an empty list.
 */
data class UserGamesUpdateRequest(
  @c_2("distributors")
  val distributors: List<String>? = null
)
