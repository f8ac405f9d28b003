/*
 * Wraps a Gson-parsed results array of SocialLike entries; the list is nullable.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

data class SocialLikeResponse(

	@field:SerializedName("results")
	val results: List<SocialLike>?,
)
