/*
 * The JSON like and comment arrays both parse into SocialLike lists; like fills the likes field.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

data class SocialReactions(
	@field:SerializedName("like")
	var likes: List<SocialLike>?,
	@field:SerializedName("comment")
	var comment: List<SocialLike>?,
)
