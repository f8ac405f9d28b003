/*
 * Holds one reaction entry parsed by Gson, reused by SocialLikeResponse and both SocialReactions
 * lists; every field is nullable.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

data class SocialLike(


	@field:SerializedName("created_at")
	val createdAt: String?,

	@field:SerializedName("updated_at")
	val updatedAt: String?,

	@field:SerializedName("id")
	val id: String?,

	@field:SerializedName("user_id")
	val userId: String?,

	@field:SerializedName("user")
	val actor: Actor?,

	@field:SerializedName("kind")
	val kind: String?,

	@field:SerializedName("data")
	val data: Data?,
)
