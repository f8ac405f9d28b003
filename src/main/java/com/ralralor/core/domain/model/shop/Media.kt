package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * The externalVideo elements are typed Any? and may be null, so cast them before use.
 */
data class Media(
    @field:c_2("image")
    val image: Image?,
    @field:c_2("external-video")
    val externalVideo: List<Any?>?
)
