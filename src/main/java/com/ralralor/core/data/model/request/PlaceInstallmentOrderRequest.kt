/*
 * Property installmentOrderPaymentMethod is sent under JSON key paymentMethod, beside userDetails;
 * both are nullable shop domain types.
 */
package com.ralralor.core.data.model.request

import com.ralralor.core.domain.model.shop.InstallmentOrderPaymentMethod
import com.ralralor.core.domain.model.shop.OrderUserDetail
import com.google.gson.annotations.SerializedName

data class PlaceInstallmentOrderRequest(
    @SerializedName("paymentMethod")
    val installmentOrderPaymentMethod: InstallmentOrderPaymentMethod?,
    @SerializedName("userDetails")
    val userDetails: OrderUserDetail?
)
