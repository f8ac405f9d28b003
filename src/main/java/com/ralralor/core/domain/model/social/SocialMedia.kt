/*
 * Gson model naming a file and its folder; url is optional, defaulting to null, and every field is
 * mutable.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

data class SocialMedia(
	@field:SerializedName("file")
	var file: String?,
	@field:SerializedName("folder")
	var folder: String?,
	@field:SerializedName("url")
	var url: String? = null,
)
