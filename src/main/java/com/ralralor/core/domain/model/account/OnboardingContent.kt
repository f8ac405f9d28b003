/*
 * Holds the nullable value of the "image" JSON key.
 */
package com.ralralor.core.domain.model.account

import com.google.gson.annotations.SerializedName

data class OnboardingContent(
  @SerializedName("image")
  val image: String?
)
