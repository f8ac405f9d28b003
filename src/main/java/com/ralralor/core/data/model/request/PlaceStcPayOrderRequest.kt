/*
 * Builds the Gson body for an order paid with StcPayPaymentMethod, keyed "paymentMethod" and
 * "userDetails"; either value may be null.
 */
package com.ralralor.core.data.model.request

import com.ralralor.core.domain.model.shop.OrderUserDetail
import com.ralralor.core.domain.model.shop.StcPayPaymentMethod
import com.google.gson.annotations.SerializedName

data class PlaceStcPayOrderRequest(
    @SerializedName("paymentMethod")
    val stcPayPaymentMethod: StcPayPaymentMethod?,
    @SerializedName("userDetails")
    val userDetails: OrderUserDetail?,
)
