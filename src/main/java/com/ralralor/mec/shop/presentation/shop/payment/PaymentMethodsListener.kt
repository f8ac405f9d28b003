package com.ralralor.mec.shop.presentation.shop.payment

import com.ralralor.core.domain.model.shop.CreditCard
import com.ralralor.core.domain.model.shop.PaymentMethod
import com.ralralor.core.domain.model.shop.PaymentMethods

/** A row of the payment step: a way to pay the cart ([type]), or one of the user's saved cards ([creditCard]). */
data class PaymentMethodsListener(
    val type: PaymentMethods,
    val methodName: String,
    val title: String?,
    val isLimitExceeded: Boolean = false,
    val creditCard: CreditCard? = null,
) {
    /** The backend's code of the method. */
    val code: String get() = type.paymentMethod

    constructor(method: PaymentMethod) : this(method.method!!, method.method.name, method.englishName, method.isLimitExceed == true)
}
