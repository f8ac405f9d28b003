package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

/** One product picture (packshot, featured, square or screenshot). */
data class Featured(
    @SerializedName("image") val image: String?
)
