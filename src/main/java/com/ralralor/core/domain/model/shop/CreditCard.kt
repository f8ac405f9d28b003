package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

/**
 * Saved card holding no full number or cvv value. requiresCvv only flags whether a cvv must be
 * entered for this card.
 */
data class CreditCard(
    /**
     * Id of the card
     */
    @SerializedName("id")
    val id: String?,
    /**
     * Last 4 digits of the card number
     */
    @SerializedName("last4Digits")
    val last4Digits: String?,
    /**
     * Flag indicating whether cvv is required or not
     */
    @SerializedName("requiresCvv")
    val requiresCvv: Boolean?,
    /**
     * Payment method name
     */
    @SerializedName("paymentMethod")
    val paymentMethod: String?,
    /**
     * Type of the card
     */
    @SerializedName("type")
    val type: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreditCard) return false
        return id == other.id &&
            last4Digits == other.last4Digits &&
            requiresCvv == other.requiresCvv &&
            paymentMethod == other.paymentMethod &&
            type == other.type
    }

    override fun hashCode(): Int {
        return CreditCard::class.java.hashCode()
    }
}
