/*
 * Wraps the parsed payment-method list and answers lookups over it, with a null list meaning no
 * methods.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class PaymentMethodsList(
    @SerializedName("paymentMethods")
    val paymentMethods: List<PaymentMethod>?
) {
    fun isEligibleForFreeMethod(forceEligible: Boolean): Boolean {
        // A null list returns false here, so forceEligible cannot override it, while an empty list
        // reaches the OR below.
        val hasFreeMethod = paymentMethods?.filter { paymentMethod ->
            paymentMethod.isValidMethod()
        }?.any { paymentMethod ->
            paymentMethod.method == PaymentMethods.FREE
        } ?: return false
        return hasFreeMethod || forceEligible
    }

    fun provideTargetMethod(targetMethod: PaymentMethods): PaymentMethod? {
        return paymentMethods?.firstOrNull { paymentMethod ->
            paymentMethod.method == targetMethod
        }
    }

    /**
     * Only the first CREDIT_CARD entry is checked, and a null isAvailable gives false.
     */
    fun isCreditCardAvailable(): Boolean {
        return paymentMethods?.firstOrNull { paymentMethod ->
            paymentMethod.method == PaymentMethods.CREDIT_CARD
        }?.isAvailable == true
    }
}
