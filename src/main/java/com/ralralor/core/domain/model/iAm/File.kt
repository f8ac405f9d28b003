package com.ralralor.core.domain.model.iAm

import com.google.gson.annotations.SerializedName as c_2

/**
 * isPublic defaults to false, while the other fields default to null.
 */
class File(
        @c_2("id")
        var id: String? = null,

        @c_2("slot")
        var slot: String? = null,

        @c_2("url")
        var url: String? = null,

        @c_2("is_public")
        var isPublic: Boolean? = false
)
