/*
 * Gson-mapped wrapper holding just a nullable payment method name.
 */
package com.ralralor.core.domain.model.shop

import com.google.gson.annotations.SerializedName

data class InstallmentOrderPaymentMethod(
    @SerializedName("method")
    val method: String?
)
