package com.ralralor.core.domain.model.iAm

import com.google.gson.annotations.SerializedName as c_2

/**
 * The property is named mediaFile but is keyed as "file".
 */
class LinkFileToUserResponse(
        @c_2("file")
        var mediaFile: File? = null
)
