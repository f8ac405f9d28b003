package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

data class PaymentMethod(
    @c_2("is_available")
    val isAvailable: Boolean?,
    @c_2("is_limit_exceed")
    val isLimitExceed: Boolean?,
    @c_2("fees")
    val fees: Int?,
    @c_2("english_name")
    val englishName: String?,
    @c_2("arabic_name")
    val arabicName: String?,
    @c_2("method")
    val method: PaymentMethods?
) {
    /**
     * A null isAvailable counts as unavailable, and both credit card methods are always rejected,
     * even when available.
     */
    fun isValidMethod(): Boolean {
        return isAvailable == true && method != PaymentMethods.CREDIT_CARD_PAYFORT && method != PaymentMethods.CREDIT_CARD
    }

    /**
     * A null method matches neither FREE nor CASH_ON_DELIVERY.
     */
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
