/*
 * Gson model of a file with an id, a slot, a URL and a public flag that defaults to false.
 */
package com.ralralor.core.domain.model.iAm

import com.google.gson.annotations.SerializedName

class File(
        @SerializedName("id")
        var id: String? = null,

        @SerializedName("slot")
        var slot: String? = null,

        @SerializedName("url")
        var url: String? = null,

        @SerializedName("is_public")
        var isPublic: Boolean? = false
)
