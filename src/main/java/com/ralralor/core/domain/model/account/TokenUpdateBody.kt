package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both tokens default to null, so either one can be left out.
 */
data class TokenUpdateBody(
  @c_2("newToken")
  val newToken: String? = null,
  @c_2("oldToken")
  val oldToken: String? = null
)
