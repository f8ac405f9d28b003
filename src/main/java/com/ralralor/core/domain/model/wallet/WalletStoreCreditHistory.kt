/*
 * Maps one wallet store-credit history row from snake_case JSON keys to camelCase fields, covering
 * linked ids, the change and resulting balance, currency, comment and timestamps.
 */
package com.ralralor.core.domain.model.wallet

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with no default, so any key absent from the JSON arrives as null;
 * is_notified and both time fields stay raw strings.
 */
data class WalletStoreCreditHistory(
    @SerializedName("history_id")
    val id: Int?,
    @SerializedName("customer_id")
    val customerId: Int?,
    @SerializedName("creditmemo_id")
    val creditMemoId: Int?,
    @SerializedName("order_id")
    val orderId: Int?,
    @SerializedName("website_id")
    val websiteId: Int?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("change_amount")
    val changeAmount: Double?,
    @SerializedName("balance_amount")
    val balanceAmount: Double?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("comment_content")
    val commentContent: String?,
    @SerializedName("is_notified")
    val isNotified: String?,
    @SerializedName("created_time")
    val createdTime: String?,
    @SerializedName("updated_time")
    val updatedTime: String?,
    @SerializedName("increment_id")
    val incrementId: String?
)
