/*
 * Describes one payment option from JSON: availability, limit flag, fees, English and Arabic
 * names, and its method. The helper checks classify that method, and PaymentMethodsList calls
 * isValidMethod when looking for a free option.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class PaymentMethod(
    @SerializedName("is_available")
    val isAvailable: Boolean?,
    @SerializedName("is_limit_exceed")
    val isLimitExceed: Boolean?,
    @SerializedName("fees")
    val fees: Int?,
    @SerializedName("english_name")
    val englishName: String?,
    @SerializedName("arabic_name")
    val arabicName: String?,
    @SerializedName("method")
    val method: PaymentMethods?
) {
    /**
     * A null isAvailable counts as unavailable, and an available CREDIT_CARD or
     * CREDIT_CARD_PAYFORT entry still returns false.
     */
    fun isValidMethod(): Boolean {
        return isAvailable == true && method != PaymentMethods.CREDIT_CARD_PAYFORT && method != PaymentMethods.CREDIT_CARD
    }

    fun isFreeMethod(): Boolean {
        return method == PaymentMethods.FREE
    }

    fun isCashOnDeliveryMethod(): Boolean {
        return method == PaymentMethods.CASH_ON_DELIVERY
    }

    // Instances never compare equal; the hash code is the same for every instance.
    override fun equals(other: Any?): Boolean {
        return false
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
