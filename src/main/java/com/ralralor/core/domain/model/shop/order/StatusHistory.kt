package com.ralralor.core.domain.model.shop.order

import com.google.gson.annotations.SerializedName as c_2

/**
 * The notification and visibility flags are nullable Ints rather than Booleans, so callers compare
 * numeric values.
 */
data class StatusHistory(
    @c_2("comment") val comment: String?,
    @c_2("created_at") val createdAt: String?,
    @c_2("entity_id") val entityId: Int?,
    @c_2("entity_name") val entityName: String?,
    @c_2("is_customer_notified") val isCustomerNotified: Int?,
    @c_2("is_visible_on_front") val isVisibleOnFront: Int?,
    @c_2("parent_id") val parentId: Int?,
    @c_2("status") val status: String?
)
