package com.ralralor.core.domain.model.iAm

import yf.c_2

/**
 * The property is named mediaFile but is keyed as "file".
 */
class LinkFileToUserResponse(
        @c_2("file")
        var mediaFile: File? = null
)
