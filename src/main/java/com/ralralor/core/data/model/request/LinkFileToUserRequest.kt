/*
 * A plain class, not a data class, so it has no generated equals, copy or toString.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

class LinkFileToUserRequest(
    @SerializedName("file_ref_id")
    var file_ref_id: String
)
