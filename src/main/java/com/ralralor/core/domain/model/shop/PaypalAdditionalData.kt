/*
 * Gson model of PayPal express checkout fields, each bound to a snake_case JSON key and null when
 * that key is missing.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class PaypalAdditionalData(
    @SerializedName("paypal_express_checkout_token") val token: String?,
    @SerializedName("paypal_express_checkout_payer_id") val payerId: String?,
    @SerializedName("paypal_express_checkout_redirect_required") val isRedirectRequired: Boolean?,
    @SerializedName("order_id") val orderId: Int?
)
