/*
 * Carries payment details from JSON: a message, the card type and the card's last four digits.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class PaymentInformation(
    @SerializedName("message")
    val message: String?,
    @SerializedName("cardType")
    val cardType: String?,
    @SerializedName("last4Digits")
    val lastFourDigits: String?,
)
