/*
 * Serializes the same four JSON keys as LinkIdentitiesManuallyRequestItem, but as a data class it
 * gets value equality and copy.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

data class LinkSocialMediaAccountRequest(
    @SerializedName("provider")
    var provider: String? = null,
    @SerializedName("identifier")
    var identifier: String? = null,
    @SerializedName("profile_url")
    var profileUrl: String? = null,
    @SerializedName("is_public")
    var isPublic: Boolean? = null
)
