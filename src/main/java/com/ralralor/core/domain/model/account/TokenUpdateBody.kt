/*
 * Pairs a new and an old token string; both default to null.
 */
package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName

data class TokenUpdateBody(
  @SerializedName("newToken")
  val newToken: String? = null,
  @SerializedName("oldToken")
  val oldToken: String? = null
)
