/*
 * Gson model carrying one item id under the JSON key item_id.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

data class SocialPostReport(
	@SerializedName("item_id")
	val itemId: String?,
)
