package com.ralralor.core.domain.model.aup

import com.google.gson.annotations.SerializedName

/** Where an uploaded file can be read. */
data class UploadFileURL(
    @SerializedName("url") val url: String?
)
