/*
 * Carries provider, identifier, profile URL and public flag under Gson JSON keys; as a plain
 * class, instances compare by identity.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

class LinkIdentitiesManuallyRequestItem(
    @SerializedName("provider")
    var provider: String? = null,
    @SerializedName("identifier")
    var identifier: String? = null,
    @SerializedName("profile_url")
    var profileUrl: String? = null,
    @SerializedName("is_public")
    var isPublic: Boolean? = null
) {

}
