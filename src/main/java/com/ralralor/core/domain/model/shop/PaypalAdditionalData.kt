package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName as c_2

/**
 * All fields are nullable, so isRedirectRequired can be true, false or null.
 */
data class PaypalAdditionalData(
    @c_2("paypal_express_checkout_token") val token: String?,
    @c_2("paypal_express_checkout_payer_id") val payerId: String?,
    @c_2("paypal_express_checkout_redirect_required") val isRedirectRequired: Boolean?,
    @c_2("order_id") val orderId: Int?
)
