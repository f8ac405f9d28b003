/*
 * Gson model sending one feed id under the camel-case key feedId.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

data class SocialRepostBody(
	@field:SerializedName("feedId")
	var feedId: String?,
)
