package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is nullable; lastFourDigits is a String, so leading zeros survive.
 */
data class PaymentInformation(
    @c_2("message")
    val message: String?,
    @c_2("cardType")
    val cardType: String?,
    @c_2("last4Digits")
    val lastFourDigits: String?,
)
