/*
 * Gson wrapper for an items array whose list and entries are both nullable.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

data class SocialSearchUsers(
	@field:SerializedName("items")
	val items: List<SocialSearchUsersItem?>?
)
