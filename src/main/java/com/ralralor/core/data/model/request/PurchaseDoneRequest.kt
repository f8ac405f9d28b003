package com.ralralor.core.data.model.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field has a default, so PurchaseDoneRequest() builds. Flags default to false, numbers to
 * zero and text fields to empty strings.
 */
data class PurchaseDoneRequest(
    @c_2("acknowledged") val acknowledged: Boolean = false,
    @c_2("autoRenewing") val autoRenewing: Boolean = false,
    @c_2("obfuscatedAccountId") val obfuscatedAccountId: String = "",
    @c_2("orderId") val orderId: String = "",
    @c_2("packageName") val packageName: String = "",
    @c_2("offerId") val offerId: String = "",
    @c_2("productId") val productId: String = "",
    @c_2("purchaseState") val purchaseState: Int = 0,
    @c_2("purchaseTime") val purchaseTime: Long = 0L,
    @c_2("purchaseToken") val purchaseToken: String = "",
    @c_2("quantity") val quantity: Int = 0
)
