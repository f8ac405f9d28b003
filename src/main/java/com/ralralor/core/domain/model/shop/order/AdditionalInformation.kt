/*
 * Holds optional order details that Gson reads from the keys raw, message, last4Digits and
 * cardType. Every field is nullable, so a key missing from the JSON stays null.
 */
package com.ralralor.core.domain.model.shop.order

import com.google.gson.annotations.SerializedName

data class AdditionalInformation(
    @SerializedName("raw")
    val raw: List<String>?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("last4Digits")
    val last4Digits: String?,
    @SerializedName("cardType")
    val cardType: String?,
)
