/*
 * Gson reads content, media and a nested object of this same type under key data, so payloads can
 * nest recursively.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

/**
 * media is a var, so it can be reassigned after parsing.
 */
data class Data(

    @field:SerializedName("data")
    val `data`: Data? = null,

    @field:SerializedName("content")
    val content: String?,

    @field:SerializedName("media")
    var media: List<SocialMedia>?
)
