/*
 * Gson body that reports a completed purchase: acknowledgement and renewal flags, order, package,
 * offer and product ids, purchase state, time, token and quantity.
 */
package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName

/**
 * Every field has a non-null default, so a field left out at construction is still sent as false,
 * an empty string or zero rather than omitted.
 */
data class PurchaseDoneRequest(
    @SerializedName("acknowledged") val acknowledged: Boolean = false,
    @SerializedName("autoRenewing") val autoRenewing: Boolean = false,
    @SerializedName("obfuscatedAccountId") val obfuscatedAccountId: String = "",
    @SerializedName("orderId") val orderId: String = "",
    @SerializedName("packageName") val packageName: String = "",
    @SerializedName("offerId") val offerId: String = "",
    @SerializedName("productId") val productId: String = "",
    @SerializedName("purchaseState") val purchaseState: Int = 0,
    @SerializedName("purchaseTime") val purchaseTime: Long = 0L,
    @SerializedName("purchaseToken") val purchaseToken: String = "",
    @SerializedName("quantity") val quantity: Int = 0
)
