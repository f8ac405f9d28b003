/*
 * Gson model of one feed entry, with ids, collection, foreign id, nested detail under the key
 * data, and creation and update times kept as raw strings.
 */
package com.ralralor.core.domain.model.social

import com.google.gson.annotations.SerializedName

data class SocialFeedDetail(
    @SerializedName("id")
    val id: String?,
    @SerializedName("collection")
    val collection: String?,
    @SerializedName("foreign_id")
    val foreignId: String?,
    @SerializedName("data")
    val socialFeedDetailData: SocialFeedDetailData?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("updated_at")
    val updatedAt: String?
)
