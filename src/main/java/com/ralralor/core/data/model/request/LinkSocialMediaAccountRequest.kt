package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field defaults to null, so an empty constructor call compiles.
 */
data class LinkSocialMediaAccountRequest(
    @c_2("provider")
    var provider: String? = null,
    @c_2("identifier")
    var identifier: String? = null,
    @c_2("profile_url")
    var profileUrl: String? = null,
    @c_2("is_public")
    var isPublic: Boolean? = null
)
