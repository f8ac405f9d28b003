package com.ralralor.core.domain.model.aup

import com.google.gson.annotations.SerializedName as c_2

/**
 * The type has no default and must be given; media defaults to null.
 */
data class DeleteMediaFileBody(
  @c_2("media") val media: List<Media>? = null,
  @c_2("type") val type: String
) {
  data class Media(
    @c_2("url") val url: String = ""
  )
}
