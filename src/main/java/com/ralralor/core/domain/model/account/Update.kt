package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName as c_2

/**
 * Built with no arguments, this carries true rather than null.
 */
data class Update(
  @c_2("isSeen")
  var isSeen: Boolean? = true
)
