/*
 * Pairs a required type string with an optional list of media entries, each holding one URL.
 */
package com.ralralor.core.domain.model.aup

import com.google.gson.annotations.SerializedName

data class DeleteMediaFileBody(
  @SerializedName("media") val media: List<Media>? = null,
  @SerializedName("type") val type: String
) {
  data class Media(
    @SerializedName("url") val url: String = ""
  )
}
