/*
 * Holds one status history entry, read by Gson from snake_case JSON keys.
 */
package com.ralralor.core.domain.model.shop.order

import com.google.gson.annotations.SerializedName

/**
 * The is_customer_notified and is_visible_on_front flags arrive as nullable Int rather than
 * Boolean, and created_at stays a raw string.
 */
data class StatusHistory(
    @SerializedName("comment") val comment: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("entity_id") val entityId: Int?,
    @SerializedName("entity_name") val entityName: String?,
    @SerializedName("is_customer_notified") val isCustomerNotified: Int?,
    @SerializedName("is_visible_on_front") val isVisibleOnFront: Int?,
    @SerializedName("parent_id") val parentId: Int?,
    @SerializedName("status") val status: String?
)
