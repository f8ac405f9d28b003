/*
 * Pairs an optional Image with the untyped list read from the "external-video" key.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class Media(
    @field:SerializedName("image")
    val image: Image?,
    @field:SerializedName("external-video")
    val externalVideo: List<Any?>?
)
