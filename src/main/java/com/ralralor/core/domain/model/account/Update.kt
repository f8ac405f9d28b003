/*
 * Carries an isSeen flag that is true unless the constructor is given another value.
 */
package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName

data class Update(
  @SerializedName("isSeen")
  var isSeen: Boolean? = true
)
