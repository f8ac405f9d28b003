/*
 * Wraps one File read from the JSON key file; it defaults to null.
 */
package com.ralralor.core.domain.model.iAm

import com.google.gson.annotations.SerializedName

class LinkFileToUserResponse(
        @SerializedName("file")
        var mediaFile: File? = null
)
